// Stand-in for the maker's calralia component library (not the real one): the box of elements that views show.
package calralia;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class TDataBox {

    /** Names of the events that a box's listeners hear, beside its elements' own property changes. */
    public static final String ELEMENT_ADDED = "elementAdded", CLEARED = "cleared", SELECTION = "selection", ALARMS = "alarms";
    private final String name;
    private final List<Element> elements = new ArrayList<Element>();
    private final Map<Object, Element> elementsByID = new HashMap<Object, Element>();
    private final SelectionModel selectionModel = new SelectionModel();
    private final AlarmModel alarmModel = new AlarmModel();
    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

    public TDataBox() {
        this("DataBox");
    }

    public TDataBox(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Whether the event changes which elements there are, their names or their parents: what lists and trees show. */
    public static boolean changesStructure(PropertyChangeEvent e) {
        return Arrays.asList(ELEMENT_ADDED, CLEARED, "name", "parent").contains(e.getPropertyName());
    }

    public void addDataBoxListener(PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(listener);
    }

    void fire(PropertyChangeEvent e) {
        listeners.firePropertyChange(e);
    }

    private void fire(String event, Object value) {
        fire(new PropertyChangeEvent(this, event, null, value));
    }

    public void addElement(Element element) {
        if (element.box == this) {
            return;
        }
        element.box = this;
        elements.add(element);
        elementsByID.put(element.getID(), element);
        if (element.isSelected()) {
            selectionModel.update(element);
        }
        fire(ELEMENT_ADDED, element);
    }

    public Element getElementByID(Object id) {
        return elementsByID.get(id);
    }

    public void clear() {
        for (Element element : elements) {
            element.box = null;
        }
        elements.clear();
        elementsByID.clear();
        selectionModel.selection.clear();
        alarmModel.alarms.clear();
        fire(CLEARED, null);
    }

    public int size() {
        return elements.size();
    }

    public Iterator<Element> iterator() {
        return new ArrayList<Element>(elements).iterator();
    }

    public List<Element> getElements() {
        return new ArrayList<Element>(elements);
    }

    public SelectionModel getSelectionModel() {
        return selectionModel;
    }

    public AlarmModel getAlarmModel() {
        return alarmModel;
    }

    public class SelectionModel {
        private final List<Element> selection = new ArrayList<Element>();

        void update(Element element) {
            selection.remove(element);
            if (element.isSelected()) {
                selection.add(element);
            }
            fire(SELECTION, element);
        }

        public void clearSelection() {
            for (Element element : new ArrayList<Element>(selection)) {
                element.setSelected(false);
            }
        }

        public int size() {
            return selection.size();
        }

        public Element firstElement() {
            return selection.isEmpty() ? null : selection.get(0);
        }

        public Element lastElement() {
            return selection.isEmpty() ? null : selection.get(selection.size() - 1);
        }
    }

    public class AlarmModel {
        private final List<Alarm> alarms = new ArrayList<Alarm>();

        public void addAlarm(Alarm alarm) {
            alarms.add(alarm);
            fire(ALARMS, alarm);
        }

        public List<Alarm> getAlarms() {
            return new ArrayList<Alarm>(alarms);
        }
    }

    /** Writes the elements, with their class, name, parent, place, size, link ends and client properties. */
    public String toXML(boolean indent) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            org.w3c.dom.Element root = doc.createElement("box");
            doc.appendChild(root);
            for (Element element : elements) {
                org.w3c.dom.Element e = doc.createElement("element");
                e.setAttribute("class", element.getClass().getName());
                e.setAttribute("id", String.valueOf(element.getID()));
                if (element.getName() != null) {
                    e.setAttribute("name", element.getName());
                }
                if (element.getToolTipText() != null) {
                    e.setAttribute("tooltip", element.getToolTipText());
                }
                if (element.getParent() != null && element.getParent().box == this) {
                    e.setAttribute("parent", String.valueOf(element.getParent().getID()));
                }
                if (element instanceof Node) {
                    Node node = (Node) element;
                    e.setAttribute("bounds", node.getX() + "," + node.getY() + "," + node.getWidth() + "," + node.getHeight());
                    if (node.getImage() != null) {
                        e.setAttribute("image", node.getImage());
                    }
                }
                if (element instanceof Link) {
                    e.setAttribute("from", String.valueOf(((Link) element).getFrom().getID()));
                    e.setAttribute("to", String.valueOf(((Link) element).getTo().getID()));
                }
                for (Map.Entry<String, Object> entry : element.clientProperties.entrySet()) {
                    org.w3c.dom.Element p = doc.createElement("property");
                    Object value = entry.getValue();
                    String text = String.valueOf(value);
                    if (value instanceof Color) {
                        text = String.valueOf(((Color) value).getRGB());
                    } else if (value instanceof int[]) {
                        text = join((int[]) value);
                    }
                    p.setAttribute("key", entry.getKey());
                    p.setAttribute("type", value.getClass().getSimpleName());
                    p.setAttribute("value", text);
                    e.appendChild(p);
                }
                root.appendChild(e);
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(doc), new StreamResult(writer));
            return writer.toString();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static String join(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            sb.append(i > 0 ? "," : "").append(values[i]);
        }
        return sb.toString();
    }

    private static int[] split(String text) {
        if (text.isEmpty()) {
            return new int[0];
        }
        String[] parts = text.split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }

    public void parseXML(String xml) {
        parseXML(xml, null);
    }

    /** Adds the elements of the XML, its top elements under the given parent; each gets an id of its own. */
    public void parseXML(String xml, Element parent) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            NodeList list = doc.getElementsByTagName("element");
            Map<String, Element> read = new HashMap<String, Element>();
            for (int i = 0; i < list.getLength(); i++) {
                org.w3c.dom.Element e = (org.w3c.dom.Element) list.item(i);
                Class<?> type = Class.forName(e.getAttribute("class"));
                Element element;
                if (Link.class.isAssignableFrom(type)) {
                    element = (Element) type.getConstructor(Node.class, Node.class).newInstance(
                        read.get(e.getAttribute("from")), read.get(e.getAttribute("to")));
                } else {
                    element = (Element) type.getConstructor().newInstance();
                }
                read.put(e.getAttribute("id"), element);
                NodeList properties = e.getElementsByTagName("property");
                for (int j = 0; j < properties.getLength(); j++) {
                    org.w3c.dom.Element p = (org.w3c.dom.Element) properties.item(j);
                    element.putClientProperty(p.getAttribute("key"), readValue(p.getAttribute("type"), p.getAttribute("value")));
                }
                if (e.hasAttribute("name")) {
                    element.setName(e.getAttribute("name"));
                }
                if (e.hasAttribute("tooltip")) {
                    element.setToolTipText(e.getAttribute("tooltip"));
                }
                if (element instanceof Node) {
                    Node node = (Node) element;
                    if (e.hasAttribute("image")) {
                        node.setImage(e.getAttribute("image"));
                    }
                    int[] bounds = split(e.getAttribute("bounds"));
                    node.setLocation(bounds[0], bounds[1]);
                    node.setSize(bounds[2], bounds[3]);
                }
                element.setParent(e.hasAttribute("parent") ? read.get(e.getAttribute("parent")) : parent);
                addElement(element);
            }
        } catch (Exception ex) {
            throw new IllegalArgumentException("Cannot read the XML: " + ex.getMessage(), ex);
        }
    }

    private static Object readValue(String type, String text) {
        switch (type) {
            case "Integer": return Integer.valueOf(text);
            case "Boolean": return Boolean.valueOf(text);
            case "Double": return Double.valueOf(text);
            case "Long": return Long.valueOf(text);
            case "Color": return new Color(Integer.parseInt(text), true);
            case "int[]": return split(text);
            default: return text;
        }
    }
}
