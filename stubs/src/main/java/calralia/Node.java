// Stand-in for the maker's calralia component library (not the real one): a node with a place and a size.
package calralia;

import java.awt.Dimension;
import java.awt.Image;

public class Node extends Element {

    private int x, y;
    private int width = 32, height = 32;
    private String image;

    public Node() {
    }

    public Node(Object id) {
        super(id);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
        firePropertyChange("location", null, new java.awt.Point(x, y));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Dimension getSize() {
        return new Dimension(width, height);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        firePropertyChange("size", null, getSize());
    }

    public void setSize(Dimension size) {
        setSize(size.width, size.height);
    }

    public String getImage() {
        return image;
    }

    /** Shows the image at the given path or URL, at the image's own size. */
    public void setImage(String image) {
        this.image = image;
        Image loaded = image == null ? null : CalraLiaUtil.getImage(image);
        if (loaded != null) {
            setSize(loaded.getWidth(null), loaded.getHeight(null));
        }
        firePropertyChange("image", null, image);
    }
}
