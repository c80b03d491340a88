package calralia.network.d3;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/** Edits an int[] image bounds value as "x, y, width, height"; an empty text gives null, a text that is no list of numbers stays in the editor. */
public class ImageBoundEditor extends DefaultCellEditor {

    public ImageBoundEditor() {
        super(new JTextField());
    }

    static String toText(Object bounds) {
        // Arrays.toString gives "[1, 2, 3, 4]"; dropping the brackets leaves "1, 2, 3, 4".
        // Anything but an int[], null included, gives "".
        return bounds instanceof int[] ? Arrays.toString((int[]) bounds).replaceAll("[\\[\\]]", "") : "";
    }

    static int[] toBounds(String text) {
        // Commas split the text, whatever spaces surround them. A non-number throws
        // NumberFormatException. The array may have any length: "5, 8" gives two entries.
        return text.isBlank() ? null : Arrays.stream(text.trim().split("\\s*,\\s*")).mapToInt(Integer::parseInt).toArray();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        return super.getTableCellEditorComponent(table, toText(value), isSelected, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        return toBounds((String) super.getCellEditorValue());
    }

    /** Keeps editing while the text is no list of numbers. */
    @Override
    public boolean stopCellEditing() {
        try {
            // The value is parsed only to learn whether it throws.
            getCellEditorValue();
        } catch (NumberFormatException ex) {
            return false;
        }
        return super.stopCellEditing();
    }
}
