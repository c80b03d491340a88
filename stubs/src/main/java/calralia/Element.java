// Stand-in for the maker's calralia component library (not the real one): an element of a TDataBox.
package calralia;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Element {

    private static long lastID = 0;
    private final Object id;
    private String name;
    private String toolTipText;
    private Object userObject;
    private boolean selected;
    private Element parent;
    private final List<Element> children = new ArrayList<Element>();
    final Map<String, Object> clientProperties = new LinkedHashMap<String, Object>();
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    TDataBox box;

    public Element() {
        this(null);
    }

    public Element(Object id) {
        synchronized (Element.class) {
            this.id = id != null ? id : "E" + (++lastID);
        }
    }

    public Object getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String old = this.name;
        this.name = name;
        firePropertyChange("name", old, name);
    }

    public String getToolTipText() {
        return toolTipText;
    }

    public void setToolTipText(String toolTipText) {
        this.toolTipText = toolTipText;
    }

    public Object getUserObject() {
        return userObject;
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            if (box != null) {
                box.getSelectionModel().update(this);
            }
        }
    }

    public Element getParent() {
        return parent;
    }

    public void setParent(Element parent) {
        if (this.parent != null) {
            this.parent.children.remove(this);
        }
        this.parent = parent;
        if (parent != null) {
            parent.children.add(this);
        }
        firePropertyChange("parent", null, parent);
    }

    public List<Element> getChildren() {
        return children;
    }

    public Object getClientProperty(String key) {
        return clientProperties.get(key);
    }

    public void putClientProperty(String key, Object value) {
        Object old = value == null ? clientProperties.remove(key) : clientProperties.put(key, value);
        firePropertyChange("CP:" + key, old, value);
    }

    public void putChartDialHandLength(double length) {
        putClientProperty("chart.dial.hand.length", length);
    }

    public void putChartDialHandStyle(int style) {
        putClientProperty("chart.dial.hand.style", style);
    }

    public void putChartColor(Color color) {
        putClientProperty("chart.color", color);
    }

    public void putChartStroke(String stroke) {
        putClientProperty("chart.stroke", stroke);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    protected void firePropertyChange(String property, Object oldValue, Object newValue) {
        java.beans.PropertyChangeEvent e = new java.beans.PropertyChangeEvent(this, property, oldValue, newValue);
        support.firePropertyChange(e);
        if (box != null) {
            box.fire(e);
        }
    }

    /** Copies this element's values onto a copy of it that is going into the given box. */
    protected void exportValues(Element copy, TDataBox box) {
        copy.setName(getName());
        copy.setToolTipText(getToolTipText());
        copy.clientProperties.putAll(clientProperties);
    }

    @Override
    public String toString() {
        return name == null ? String.valueOf(id) : name;
    }
}
