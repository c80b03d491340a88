// Stand-in for the maker's calralia component library (not the real one): the box's elements as a table in tree order.
package calralia.table;

import java.util.ArrayList;
import java.util.List;

import calralia.Element;
import calralia.TDataBox;

public class TTreeTable extends TElementTable {

    public TTreeTable(TDataBox box) {
        super(box);
    }

    protected List<Element> getRowElements() {
        List<Element> rows = new ArrayList<Element>();
        for (Element element : box.getElements()) {
            if (!inBox(element.getParent())) {
                addTree(element, rows);
            }
        }
        return rows;
    }

    private void addTree(Element element, List<Element> rows) {
        rows.add(element);
        for (Element child : element.getChildren()) {
            if (inBox(child)) {
                addTree(child, rows);
            }
        }
    }

    private boolean inBox(Element element) {
        return element != null && box.getElementByID(element.getID()) == element;
    }

    protected String getNameText(Element element) {
        String indent = "";
        for (Element p = element.getParent(); inBox(p); p = p.getParent()) {
            indent += "    ";
        }
        return indent + element;
    }
}
