// Stand-in for the maker's calralia component library (not the real one): a link between two nodes.
package calralia;

import java.awt.Color;

public class Link extends Element {

    public static final String LINK_WIDTH = "link.width";
    public static final String LINK_COLOR = "link.color";
    private final Node from;
    private final Node to;

    public Link(Node from, Node to) {
        this.from = from;
        this.to = to;
    }

    public Node getFrom() {
        return from;
    }

    public Node getTo() {
        return to;
    }

    public void setLinkType(int type) {
        putClientProperty("link.type", type);
    }

    public void putLink3D(boolean link3D) {
        putClientProperty("link.3d", link3D);
    }

    public void putLinkWidth(int width) {
        putClientProperty(LINK_WIDTH, width);
    }

    public void putLinkColor(Color color) {
        putClientProperty(LINK_COLOR, color);
    }
}
