// Stand-in for the maker's calralia component library (not the real one): the box's elements of one class as table rows.
package calralia.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import calralia.Element;
import calralia.TDataBox;

public class TElementTable extends JTable {

    protected final TDataBox box;
    private Class<?> elementClass = Element.class;
    private final List<Element> rows = new ArrayList<Element>();
    private final DefaultTableModel model = new DefaultTableModel(new Object[] {"Name", "Type"}, 0);

    public TElementTable(TDataBox box) {
        this.box = box;
        setModel(model);
        setDefaultEditor(Object.class, null);
        refresh();
        box.addDataBoxListener(e -> {
            if (TDataBox.changesStructure(e)) {
                refresh();
            }
        });
        getSelectionModel().addListSelectionListener(e -> {
            int row = getSelectedRow();
            if (row >= 0 && !rows.get(row).isSelected()) {
                box.getSelectionModel().clearSelection();
                rows.get(row).setSelected(true);
            }
        });
    }

    public void setElementClass(Class<?> elementClass) {
        this.elementClass = elementClass;
        refresh();
    }

    /** The elements shown, in order. */
    protected List<Element> getRowElements() {
        return box.getElements();
    }

    /** The text of an element's Name cell. */
    protected String getNameText(Element element) {
        return element.toString();
    }

    private void refresh() {
        rows.clear();
        model.setRowCount(0);
        for (Element element : getRowElements()) {
            if (elementClass.isInstance(element)) {
                rows.add(element);
                model.addRow(new Object[] {getNameText(element), element.getClass().getSimpleName()});
            }
        }
    }
}
