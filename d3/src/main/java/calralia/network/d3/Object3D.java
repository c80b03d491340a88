/*
 * Object3D is a drawable box that copies its position, size, depth, fill colour, selection state
 * and the image, texture and paint settings of its left, right and top faces from an Element3D
 * room node. The constructor runs updateObjectProperty once, and callers run it again to pull
 * later node changes. That method loads each face image from its URL and normalises the left and
 * right image bounds into four-entry arrays. Identity comes from the node's ID, so equals and
 * hashCode treat two wrappers of the same node as the same object.
 */
package calralia.network.d3;

import java.awt.Color;
import java.awt.Image;

import calralia.CalraLiaUtil;

public class Object3D {

    private double x = 0, y = 0;
    private double width = 0, height = 0;
    /**
     * The initial values here, including this depth of 10, are replaced by the node's values when
     * the constructor runs updateObjectProperty.
     */
    private double deep = 10;
    private Color fillColor = Color.gray;
    private boolean selected = false;
    private Image leftImage = null;
    private Image rightImage = null;
    private Image topImage = null;
    private int[] leftImageBounds = null;
    private int[] rightImageBounds = null;
    private boolean leftTexture = false;
    private boolean rightTexture = false;
    private int leftTextureScale = Element3D.DEFAULT_TEXTURE_SCALE;
    private int rightTextureScale = Element3D.DEFAULT_TEXTURE_SCALE;
    private boolean paintLeft = true;
    private boolean paintRight = true;
    private boolean paintTop = true;
    /**
     * The node is the source of every value copied in updateObjectProperty and of the ID used by
     * getId, equals and hashCode.
     */
    private Element3D roomNode = null;

    public Object3D(Element3D roomNode) {
        this.roomNode = roomNode;
        // After this call every property field mirrors the node, so a new object never keeps the
        // defaults declared above.
        updateObjectProperty();
    }

    public Element3D getRoomNode() {
        return roomNode;
    }

    /**
     * Copies every property from the room node into this object; the copy is a snapshot, so
     * changes to the node show here only after another call.
     */
    public void updateObjectProperty() {
        Element3D node = getRoomNode();
        this.setDeep(node.getDeep());
        this.setHeight(node.getHeight());
        this.setLocation(node.getX(), node.getY());
        this.setWidth(node.getWidth());
        this.setSelected(node.isSelected());
        this.setFillColor(node.getFillColor());

        String leftImageUrl = node.getLeftImageUrl();
        // A null, empty or whitespace-only URL counts as no image and clears both the image and
        // its bounds, so stale bounds never stay beside a removed image.
        if (leftImageUrl != null && !leftImageUrl.trim().isEmpty()) {
            Image newLeftImage = getImage(leftImageUrl);
            this.setLeftImage(newLeftImage);
            this.setLeftImageBounds(createRefinedImageBounds(node.getLeftImageBounds(), newLeftImage));
        } else {
            this.setLeftImage(null);
            this.setLeftImageBounds(null);
        }
        // The texture flag, scale and paint flag are copied whether or not the face has an image.
        this.setLeftTexture(node.isLeftImageTexture());
        this.setLeftTextureScale(node.getLeftImageTextureScale());
        this.setPaintLeft(node.isPaintLeft());

        String rightImageUrl = node.getRightImageUrl();
        if (rightImageUrl != null && !rightImageUrl.trim().isEmpty()) {
            Image newRightImage = getImage(rightImageUrl);
            this.setRightImage(newRightImage);
            this.setRightImageBounds(createRefinedImageBounds(node.getRightImageBounds(), newRightImage));
        } else {
            this.setRightImage(null);
            this.setRightImageBounds(null);
        }
        this.setRightTexture(node.isRightImageTexture());
        this.setRightTextureScale(node.getRightImageTextureScale());
        this.setPaintRight(node.isPaintRight());

        String topImageUrl = node.getTopImageUrl();
        // The top face keeps an image but no bounds array, unlike the left and right faces.
        if (topImageUrl != null && !topImageUrl.trim().isEmpty()) {
            Image newTopImage = getImage(topImageUrl);
            this.setTopImage(newTopImage);
        } else {
            this.setTopImage(null);
        }
        this.setPaintTop(node.isPaintTop());
    }

    private Image getImage(String url) {
        return CalraLiaUtil.getImage(url);
    }

    /**
     * Returns null for null bounds; otherwise it builds {x, y, width, height}, filling missing
     * entries with 0 for x and y and with the image's size for width and height. Example: bounds
     * {5, 8} with a 64x32 image give {5, 8, 64, 32}; an empty array gives {0, 0, 64, 32}; entries
     * past the fourth are ignored.
     */
    private int[] createRefinedImageBounds(int[] bounds, Image image) {
        if (bounds == null) {
            return null;
        }
        int boundX = 0;
        int boundY = 0;
        int boundWidth = image.getWidth(null);
        int boundHeight = image.getHeight(null);
        if (bounds.length > 0) {
            boundX = bounds[0];
        }
        if (bounds.length > 1) {
            boundY = bounds[1];
        }
        if (bounds.length > 2) {
            boundWidth = bounds[2];
        }
        if (bounds.length > 3) {
            boundHeight = bounds[3];
        }
        return new int[]{boundX, boundY, boundWidth, boundHeight};
    }

    public boolean isPaintLeft() {
        return paintLeft;
    }

    public void setPaintLeft(boolean paintLeft) {
        this.paintLeft = paintLeft;
    }

    public boolean isPaintRight() {
        return paintRight;
    }

    public void setPaintRight(boolean paintRight) {
        this.paintRight = paintRight;
    }

    public boolean isPaintTop() {
        return paintTop;
    }

    public void setPaintTop(boolean paintTop) {
        this.paintTop = paintTop;
    }

    public int getLeftTextureScale() {
        return leftTextureScale;
    }

    public void setLeftTextureScale(int leftTextureScale) {
        this.leftTextureScale = leftTextureScale;
    }

    public int getRightTextureScale() {
        return rightTextureScale;
    }

    public void setRightTextureScale(int rightTextureScale) {
        this.rightTextureScale = rightTextureScale;
    }

    public boolean isLeftTexture() {
        return leftTexture;
    }

    public void setLeftTexture(boolean leftTexture) {
        this.leftTexture = leftTexture;
    }

    public boolean isRightTexture() {
        return rightTexture;
    }

    public void setRightTexture(boolean rightTexture) {
        this.rightTexture = rightTexture;
    }

    public int[] getLeftImageBounds() {
        return leftImageBounds;
    }

    public void setLeftImageBounds(int[] bounds) {
        this.leftImageBounds = bounds;
    }

    public int[] getRightImageBounds() {
        return rightImageBounds;
    }

    public void setRightImageBounds(int[] bounds) {
        this.rightImageBounds = bounds;
    }

    public Image getRightImage() {
        return rightImage;
    }

    public void setRightImage(Image rightImage) {
        this.rightImage = rightImage;
    }

    public Image getLeftImage() {
        return leftImage;
    }

    public void setLeftImage(Image leftImage) {
        this.leftImage = leftImage;
    }

    /**
     * The ID is read from the room node on each call, not stored here.
     */
    public Object getId() {
        return getRoomNode().getID();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public double getDeep() {
        return deep;
    }

    public void setDeep(double deep) {
        this.deep = deep;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public Image getTopImage() {
        return topImage;
    }

    public void setTopImage(Image topImage) {
        this.topImage = topImage;
    }

    /**
     * Two objects are equal when their nodes' IDs are equal, whatever their current geometry or
     * images.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Object3D) {
            return ((Object3D) obj).getId().equals(this.getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Hashes only the ID, so it agrees with equals; for example an ID hash of 7 gives 5 * 89 +
        // 7 = 452, and a null ID gives 445.
        hash = 89 * hash + (this.getId() != null ? this.getId().hashCode() : 0);
        return hash;
    }
}
