// Stand-in for the maker's calralia component library (not the real one): the selected element's attributes as a table.
package calralia.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import calralia.CalraLiaUtil;
import calralia.Element;
import calralia.ElementAttribute;
import calralia.ElementAttributeVisibleFilter;
import calralia.Node;
import calralia.ResizableNode;
import calralia.TDataBox;

public class TPropertySheet extends JTable {

    private static final ElementAttribute NAME = attribute("name", null, "Name", String.class);
    private static final ElementAttribute LOCATION = attribute("location", null, "Location", Point.class);
    private static final ElementAttribute SIZE = attribute("size", null, "Size", Dimension.class);
    private static final ElementAttribute FILL_COLOR = attribute(null, ResizableNode.CUSTOM_DRAW_FILL_COLOR, "Fill Color", Color.class);
    private final TDataBox box;
    private final List<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
    private final Map<String, Object> editorsAndRenderers = new HashMap<String, Object>();
    private Element element;
    private boolean editable;
    private ElementAttributeVisibleFilter filter;
    private int mode;
    private final AbstractTableModel model = new AbstractTableModel() {
        public int getRowCount() {
            return attributes.size();
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int column) {
            return column == 0 ? "Property" : "Value";
        }

        public boolean isCellEditable(int row, int column) {
            return editable && column == 1;
        }

        public Object getValueAt(int row, int column) {
            return column == 0 ? attributes.get(row).getDisplayName() : getValue(attributes.get(row));
        }

        public void setValueAt(Object value, int row, int column) {
            setValue(attributes.get(row), value);
        }
    };

    public TPropertySheet(TDataBox box) {
        this.box = box;
        setModel(model);
        refresh();
        box.addDataBoxListener(e -> {
            if (TDataBox.SELECTION.equals(e.getPropertyName()) || TDataBox.CLEARED.equals(e.getPropertyName())) {
                refresh();
            } else if (e.getSource() == element) {
                repaint();
            }
        });
    }

    private static ElementAttribute attribute(String name, String key, String displayName, Class<?> javaClass) {
        ElementAttribute attribute = new ElementAttribute();
        attribute.setName(name);
        attribute.setClientPropertyKey(key);
        attribute.setDisplayName(displayName);
        attribute.setJavaClass(javaClass);
        return attribute;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setElementAttributeVisibleFilter(ElementAttributeVisibleFilter filter) {
        this.filter = filter;
        refresh();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Shows the attributes of the box's last selected element; an edit under way goes to the element it began on, or is dropped if its editor refuses the text. */
    private void refresh() {
        if (isEditing() && !getCellEditor().stopCellEditing()) {
            getCellEditor().cancelCellEditing();
        }
        element = box.getSelectionModel().lastElement();
        attributes.clear();
        if (element != null) {
            List<ElementAttribute> all = new ArrayList<ElementAttribute>(Arrays.asList(NAME));
            if (element instanceof Node) {
                all.addAll(Arrays.asList(LOCATION, SIZE));
            }
            if (element instanceof ResizableNode) {
                all.add(FILL_COLOR);
            }
            all.addAll(CalraLiaUtil.getElementAttributes(element.getClass()));
            for (ElementAttribute attribute : all) {
                if (filter == null || filter.isVisible(attribute)) {
                    attributes.add(attribute);
                }
            }
        }
        model.fireTableDataChanged();
    }

    /** The value shown: Point, Dimension and Color as numbers separated by commas. */
    private Object getValue(ElementAttribute attribute) {
        String key = attribute.getKey();
        Object value = key.equals("name") ? element.getName() : key.equals("location") ? new Point(((Node) element).getX(), ((Node) element).getY())
            : key.equals("size") ? ((Node) element).getSize() : element.getClientProperty(attribute.getClientPropertyKey());
        if (value instanceof Point) {
            return ((Point) value).x + ", " + ((Point) value).y;
        } else if (value instanceof Dimension) {
            return ((Dimension) value).width + ", " + ((Dimension) value).height;
        } else if (value instanceof Color) {
            return ((Color) value).getRed() + ", " + ((Color) value).getGreen() + ", " + ((Color) value).getBlue();
        }
        return value;
    }

    private void setValue(ElementAttribute attribute, Object value) {
        String key = attribute.getKey(), text = String.valueOf(value);
        Class<?> type = attribute.getJavaClass();
        int[] numbers = type == Point.class || type == Dimension.class || type == Color.class
            ? Arrays.stream(text.split(",")).mapToInt(s -> Integer.parseInt(s.trim())).toArray() : null;
        if (key.equals("name")) {
            element.setName(text);
        } else if (key.equals("location")) {
            ((Node) element).setLocation(numbers[0], numbers[1]);
        } else if (key.equals("size")) {
            ((Node) element).setSize(numbers[0], numbers[1]);
        } else {
            if (type == Color.class) {
                value = new Color(numbers[0], numbers[1], numbers[2]);
            } else if (type == int.class || type == Integer.class) {
                value = Integer.valueOf(text.trim());
            } else if (type == boolean.class || type == Boolean.class) {
                value = Boolean.valueOf(text);
            }
            element.putClientProperty(attribute.getClientPropertyKey(), value);
        }
    }

    private boolean isBoolean(int row) {
        Class<?> type = attributes.get(row).getJavaClass();
        return type == boolean.class || type == Boolean.class;
    }

    /** An editor or renderer made once from the class named. */
    private Object create(String className) {
        return editorsAndRenderers.computeIfAbsent(className, name -> {
            try {
                return Class.forName(name).getConstructor().newInstance();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
    }

    public TableCellEditor getCellEditor(int row, int column) {
        String editor = column == 1 ? attributes.get(row).getEditorClass() : null;
        return editor != null ? (TableCellEditor) create(editor)
            : column == 1 && isBoolean(row) ? getDefaultEditor(Boolean.class) : super.getCellEditor(row, column);
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
        String renderer = column == 1 ? attributes.get(row).getRendererClass() : null;
        return renderer != null ? (TableCellRenderer) create(renderer)
            : column == 1 && isBoolean(row) ? getDefaultRenderer(Boolean.class) : super.getCellRenderer(row, column);
    }
}
