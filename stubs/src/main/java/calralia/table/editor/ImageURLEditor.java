// Stand-in for the maker's calralia component library (not the real one): a text-field cell editor for an image path or URL.
package calralia.table.editor;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class ImageURLEditor extends DefaultCellEditor {

    public ImageURLEditor() {
        super(new JTextField());
    }
}
