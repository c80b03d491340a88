package calralia.network.d3;

import javax.swing.table.DefaultTableCellRenderer;

/** Shows an int[] image bounds value as "x, y, width, height". */
public class ImageBoundRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        // A null or non-int[] value shows as empty text.
        setText(ImageBoundEditor.toText(value));
    }
}
