// Stand-in for the maker's calralia component library (not the real one): the box's elements as a list.
package calralia.list;

import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import calralia.Element;
import calralia.TDataBox;

public class TList extends JList<Element> {

    private final TDataBox box;
    private final DefaultListModel<Element> model = new DefaultListModel<Element>();

    public TList(TDataBox box) {
        this.box = box;
        setModel(model);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setToolTipText("");
        box.addDataBoxListener(e -> {
            if (TDataBox.changesStructure(e)) {
                model.clear();
                model.addAll(box.getElements());
            }
        });
        model.addAll(box.getElements());
        addListSelectionListener(e -> {
            Element element = getSelectedValue();
            if (element != null && !element.isSelected()) {
                box.getSelectionModel().clearSelection();
                element.setSelected(true);
            }
        });
    }

    public TDataBox getDataBox() {
        return box;
    }

    public String getToolTipText(MouseEvent e) {
        int index = locationToIndex(e.getPoint());
        return index < 0 ? null : model.get(index).getToolTipText();
    }
}
