// Stand-in for the maker's calralia component library (not the real one): the property sheet in a scroll pane.
package calralia.table;

import javax.swing.JScrollPane;

public class TPropertySheetPane extends JScrollPane {

    public TPropertySheetPane(TPropertySheet sheet) {
        super(sheet);
    }
}
