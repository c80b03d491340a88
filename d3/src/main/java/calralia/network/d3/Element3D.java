/*
 * Defines a resizable network node that carries 3D box settings: a depth, visibility flags for the
 * left, right and top faces, an image URL per face, and, for the left and right faces, image
 * bounds, a texture flag and a texture scale. Every setting lives in the node's client properties
 * under the string keys declared below. Typed getters fall back to defaults when a value is
 * missing or of another type. A static block registers these keys as editable attributes, the
 * constructors seed defaults, and a listener switches the top face between custom drawing and an
 * image.
 */
package calralia.network.d3;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import calralia.Element;
import calralia.ElementAttribute;
import calralia.ResizableNode;
import calralia.TDataBox;
import calralia.CalraLiaUtil;

public class Element3D extends ResizableNode {

    /**
     * Fallback used by the texture-scale getters and the value init writes for both sides, so a
     * new node reads 3 either way.
     */
    public static final int DEFAULT_TEXTURE_SCALE = 3;
    /**
     * Each key below is both the client-property name the accessors read and write and the
     * attribute key registered in the static block; renaming one changes which stored values are
     * found.
     */
    public static final String ROOM_OBJECT_3D_DEEP = "ROOM_OBJECT_3D_DEEP";
    public static final String ROOM_OBJECT_LEFT_IMAGE = "ROOM_OBJECT_LEFT_IMAGE";
    public static final String ROOM_OBJECT_RIGHT_IMAGE = "ROOM_OBJECT_RIGHT_IMAGE";
    public static final String ROOM_OBJECT_TOP_IMAGE = "ROOM_OBJECT_TOP_IMAGE";
    public static final String ROOM_OBJECT_LEFT_IMAGE_BOUNDS = "ROOM_OBJECT_LEFT_IMAGE_BOUNDS";
    public static final String ROOM_OBJECT_RIGHT_IMAGE_BOUNDS = "ROOM_OBJECT_RIGHT_IMAGE_BOUNDS";
    public static final String ROOM_OBJECT_LEFT_IMAGE_TEXTURE = "ROOM_OBJECT_LEFT_IMAGE_TEXTURE";
    public static final String ROOM_OBJECT_RIGHT_IMAGE_TEXTURE = "ROOM_OBJECT_RIGHT_IMAGE_TEXTURE";
    public static final String ROOM_OBJECT_LEFT_IMAGE_TEXTURE_SCALE = "ROOM_OBJECT_LEFT_IMAGE_TEXTURE_SCALE";
    public static final String ROOM_OBJECT_RIGHT_IMAGE_TEXTURE_SCALE = "ROOM_OBJECT_RIGHT_IMAGE_TEXTURE_SCALE";
    public static final String ROOM_OBJECT_PAINT_LEFT = "ROOM_OBJECT_PAINT_LEFT";
    public static final String ROOM_OBJECT_PAINT_RIGHT = "ROOM_OBJECT_PAINT_RIGHT";
    public static final String ROOM_OBJECT_PAINT_TOP = "ROOM_OBJECT_PAINT_TOP";
    /**
     * Keys in the order they are registered as attributes; Element3DPropertyFilter copies this
     * list into its own visible set during its class init.
     */
    private static final ArrayList<String> roomNodeProperties = new ArrayList<String>();

    static {
        // Builds one attribute per 3D setting, each tied to its client-property key, display text,
        // value class and, for images and bounds, editor or renderer class names. Every key also
        // goes into roomNodeProperties, so the registered attributes and that list stay in step.
        final ArrayList<ElementAttribute> list = new ArrayList<ElementAttribute>();

        ElementAttribute attribute = new ElementAttribute();
        attribute.setClientPropertyKey(Element3D.ROOM_OBJECT_3D_DEEP);
        attribute.setDisplayName(Util.getString("element3d_height"));
        attribute.setJavaClass(int.class);
        list.add(attribute);
        roomNodeProperties.add(Element3D.ROOM_OBJECT_3D_DEEP);

        attribute = new ElementAttribute();
        attribute.setClientPropertyKey(Element3D.ROOM_OBJECT_PAINT_LEFT);
        attribute.setDisplayName(Util.getString("element3d_left_visible"));
        attribute.setJavaClass(Boolean.class);
        list.add(attribute);
        roomNodeProperties.add(Element3D.ROOM_OBJECT_PAINT_LEFT);

        attribute = new ElementAttribute();
        attribute.setClientPropertyKey(Element3D.ROOM_OBJECT_LEFT_IMAGE);
        attribute.setDisplayName(Util.getString("element3d_left_image"));
        attribute.setJavaClass(String.class);
        attribute.setEditorClass("calralia.table.editor.ImageURLEditor");
        list.add(attribute);
        roomNodeProperties.add(Element3D.ROOM_OBJECT_LEFT_IMAGE);

        attribute = new ElementAttribute();
        attribute.setClientPropertyKey(Element3D.ROOM_OBJECT_LEFT_IMAGE_BOUNDS);
        attribute.setDisplayName(Util.getString("element3d_left_image_bounds"));
        // Bounds are held as an int array; the getters return null for anything else stored under
        // this key.
        attribute.setJavaClass(int[].class);
        attribute.setEditorClass(ImageBoundEditor.class.getName());
        attribute.setRendererClass(ImageBoundRenderer.class.getName());
        list.add(attribute);
        roomNodeProperties.add(Element3D.ROOM_OBJECT_LEFT_IMAGE_BOUNDS);

        attribute = new ElementAttribute();
        attribute.setClientPropertyKey(Element3D.ROOM_OBJECT_LEFT_IMAGE_TEXTURE);
        attribute.setDisplayName(Util.getString("element3d_left_image_texture"));
        attribute.setJavaClass(boolean.class);
        list.add(attribute);
        roomNodeProperties.add(Element3D.ROOM_OBJECT_LEFT_IMAGE_TEXTURE);

        attribute = new ElementAttribute();
        attribute.setClientPropertyKey(Element3D.ROOM_OBJECT_LEFT_IMAGE_TEXTURE_SCALE);
        attribute.setDisplayName(Util.getString("element3d_left_image_texture_scale"));
        attribute.setJavaClass(Integer.class);
        list.add(attribute);
        roomNodeProperties.add(Element3D.ROOM_OBJECT_LEFT_IMAGE_TEXTURE_SCALE);

        attribute = new ElementAttribute();
        attribute.setClientPropertyKey(Element3D.ROOM_OBJECT_PAINT_RIGHT);
        attribute.setDisplayName(Util.getString("element3d_right_visible"));
        attribute.setJavaClass(Boolean.class);
        list.add(attribute);
        roomNodeProperties.add(Element3D.ROOM_OBJECT_PAINT_RIGHT);

        attribute = new ElementAttribute();
        attribute.setClientPropertyKey(Element3D.ROOM_OBJECT_RIGHT_IMAGE);
        attribute.setDisplayName(Util.getString("element3d_right_image"));
        attribute.setJavaClass(String.class);
        attribute.setEditorClass("calralia.table.editor.ImageURLEditor");
        list.add(attribute);
        roomNodeProperties.add(Element3D.ROOM_OBJECT_RIGHT_IMAGE);

        attribute = new ElementAttribute();
        attribute.setClientPropertyKey(Element3D.ROOM_OBJECT_RIGHT_IMAGE_BOUNDS);
        attribute.setDisplayName(Util.getString("element3d_right_image_bounds"));
        attribute.setJavaClass(int[].class);
        attribute.setEditorClass(ImageBoundEditor.class.getName());
        attribute.setRendererClass(ImageBoundRenderer.class.getName());
        list.add(attribute);
        roomNodeProperties.add(Element3D.ROOM_OBJECT_RIGHT_IMAGE_BOUNDS);

        attribute = new ElementAttribute();
        attribute.setClientPropertyKey(Element3D.ROOM_OBJECT_RIGHT_IMAGE_TEXTURE);
        attribute.setDisplayName(Util.getString("element3d_right_image_texture"));
        attribute.setJavaClass(boolean.class);
        list.add(attribute);
        roomNodeProperties.add(Element3D.ROOM_OBJECT_RIGHT_IMAGE_TEXTURE);

        attribute = new ElementAttribute();
        attribute.setClientPropertyKey(Element3D.ROOM_OBJECT_RIGHT_IMAGE_TEXTURE_SCALE);
        attribute.setDisplayName(Util.getString("element3d_right_image_texture_scale"));
        attribute.setJavaClass(Integer.class);
        list.add(attribute);
        roomNodeProperties.add(Element3D.ROOM_OBJECT_RIGHT_IMAGE_TEXTURE_SCALE);

        attribute = new ElementAttribute();
        attribute.setClientPropertyKey(Element3D.ROOM_OBJECT_TOP_IMAGE);
        attribute.setDisplayName(Util.getString("element3d_top_image"));
        attribute.setJavaClass(String.class);
        attribute.setEditorClass("calralia.table.editor.ImageURLEditor");
        list.add(attribute);
        roomNodeProperties.add(Element3D.ROOM_OBJECT_TOP_IMAGE);

        attribute = new ElementAttribute();
        attribute.setClientPropertyKey(Element3D.ROOM_OBJECT_PAINT_TOP);
        attribute.setDisplayName(Util.getString("element3d_top_visible"));
        attribute.setJavaClass(Boolean.class);
        list.add(attribute);
        roomNodeProperties.add(Element3D.ROOM_OBJECT_PAINT_TOP);

        // Registration runs once, when the class is first initialized, so the attribute list is in
        // place before any node or the filter reads the keys.
        CalraLiaUtil.registerBeanInfo(Element3D.class, list);
    }

    /**
     * Returns the shared list itself rather than a new list, so anything a caller adds or removes
     * is seen by every later caller, including the filter.
     */
    public static ArrayList<String> getRoomNodeProperties() {
        return roomNodeProperties;
    }

    /**
     * Both constructors run init, so every node starts with the same defaults and the same
     * top-image listener.
     */
    public Element3D() {
        init();
    }

    public Element3D(final Object id) {
        super(id);
        init();
    }

    @Override
    protected void exportValues(final Element element, final TDataBox box) {
        super.exportValues(element, box);

        final Element3D copy = (Element3D) element;
        copy.setDeep(getDeep());
        copy.setPaintTop(isPaintTop());
        copy.setTopImageUrl(getTopImageUrl());
        copy.setPaintLeft(isPaintLeft());
        copy.setLeftImageUrl(getLeftImageUrl());
        copy.setLeftImageBounds(getLeftImageBounds());
        copy.setLeftImageTexture(isLeftImageTexture());
        copy.setLeftImageTextureScale(getLeftImageTextureScale());
        copy.setPaintRight(isPaintRight());
        copy.setRightImageUrl(getRightImageUrl());
        copy.setRightImageBounds(getRightImageBounds());
        copy.setRightImageTexture(isRightImageTexture());
        copy.setRightImageTextureScale(getRightImageTextureScale());
    }

    /**
     * Fill color is random per node, so two new nodes usually differ. Depth is set to 100 here,
     * although getDeep falls back to 0 when no depth is stored.
     */
    private void init() {
        setLocation(100, 100);
        putCustomDraw(true);
        putCustomDrawOutline(true);
        putCustomDrawOutlineColor(Color.black);
        putCustomDrawFill(true);
        putCustomDrawFillColor(CalraLiaUtil.getRandomColor());
        putCustomDrawShapeFactory(2);
        putCustomDrawGradient(false);
        setSize(50, 50);
        setDeep(100);
        setLeftImageTextureScale(Element3D.DEFAULT_TEXTURE_SCALE);
        setRightImageTextureScale(Element3D.DEFAULT_TEXTURE_SCALE);
        setPaintLeft(true);
        setPaintRight(true);
        setPaintTop(true);

        // Keeps the top face in step with its image URL: a non-blank URL becomes the node image
        // and custom drawing is turned off, while a null or blank URL turns custom drawing back
        // on.
        addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent e) {
                if (CalraLiaUtil.getPropertyName(e).equals(Element3D.ROOM_OBJECT_TOP_IMAGE)) {
                    String topImageURL = getTopImageUrl();
                    if (topImageURL != null) {
                        // Whitespace-only URLs count as absent, e.g. "  " trims to empty and
                        // becomes null, so the node returns to custom drawing instead of being
                        // given a blank image name.
                        if (topImageURL.trim().isEmpty()) {
                            topImageURL = null;
                        }
                    }
                    // Size is captured before setImage and written back after, so the node keeps
                    // its width and height across the image change.
                    final Dimension size = getSize();
                    setImage(topImageURL);
                    putCustomDraw(topImageURL == null);
                    setSize(size);
                }
            }
        });
    }

    /**
     * Alias for the custom-draw fill color, which init sets to a random color.
     */
    public void setFillColor(final Color color) {
        putCustomDrawFillColor(color);
    }

    public Color getFillColor() {
        return getCustomDrawFillColor();
    }

    /**
     * Returns 0 when no depth is stored or the stored value is not an Integer; new nodes hold 100
     * from init.
     */
    public int getDeep() {
        if (getClientProperty(Element3D.ROOM_OBJECT_3D_DEEP) instanceof Integer) {
            return (Integer) getClientProperty(Element3D.ROOM_OBJECT_3D_DEEP);
        }
        return 0;
    }

    public void setDeep(final int deep) {
        putClientProperty(Element3D.ROOM_OBJECT_3D_DEEP, deep);
    }

    /**
     * Null when the key is unset or holds a non-String; the right and top URL getters follow the
     * same pattern.
     */
    public String getLeftImageUrl() {
        if (getClientProperty(Element3D.ROOM_OBJECT_LEFT_IMAGE) instanceof String) {
            return (String) getClientProperty(Element3D.ROOM_OBJECT_LEFT_IMAGE);
        }
        return null;
    }

    public void setLeftImageUrl(final String leftImageUrl) {
        putClientProperty(Element3D.ROOM_OBJECT_LEFT_IMAGE, leftImageUrl);
    }

    /**
     * Returns the stored array object itself, or null when the key is unset or holds something
     * other than int[]; the right-side getter works the same way.
     */
    public int[] getLeftImageBounds() {
        if (getClientProperty(Element3D.ROOM_OBJECT_LEFT_IMAGE_BOUNDS) instanceof int[]) {
            return (int[]) getClientProperty(Element3D.ROOM_OBJECT_LEFT_IMAGE_BOUNDS);
        }
        return null;
    }

    public void setLeftImageBounds(final int[] leftImageBounds) {
        putClientProperty(Element3D.ROOM_OBJECT_LEFT_IMAGE_BOUNDS, leftImageBounds);
    }

    public String getRightImageUrl() {
        if (getClientProperty(Element3D.ROOM_OBJECT_RIGHT_IMAGE) instanceof String) {
            return (String) getClientProperty(Element3D.ROOM_OBJECT_RIGHT_IMAGE);
        }
        return null;
    }

    public void setRightImageUrl(final String rightImageUrl) {
        putClientProperty(Element3D.ROOM_OBJECT_RIGHT_IMAGE, rightImageUrl);
    }

    public int[] getRightImageBounds() {
        if (getClientProperty(Element3D.ROOM_OBJECT_RIGHT_IMAGE_BOUNDS) instanceof int[]) {
            return (int[]) getClientProperty(Element3D.ROOM_OBJECT_RIGHT_IMAGE_BOUNDS);
        }
        return null;
    }

    public void setRightImageBounds(final int[] rightImageBounds) {
        putClientProperty(Element3D.ROOM_OBJECT_RIGHT_IMAGE_BOUNDS, rightImageBounds);
    }

    /**
     * False when unset or not a Boolean, unlike the paint flags, which default to true.
     */
    public boolean isLeftImageTexture() {
        if (getClientProperty(Element3D.ROOM_OBJECT_LEFT_IMAGE_TEXTURE) instanceof Boolean) {
            return (Boolean) getClientProperty(Element3D.ROOM_OBJECT_LEFT_IMAGE_TEXTURE);
        }
        return false;
    }

    public void setLeftImageTexture(final boolean leftImageTexture) {
        putClientProperty(Element3D.ROOM_OBJECT_LEFT_IMAGE_TEXTURE, leftImageTexture);
    }

    public boolean isRightImageTexture() {
        if (getClientProperty(Element3D.ROOM_OBJECT_RIGHT_IMAGE_TEXTURE) instanceof Boolean) {
            return (Boolean) getClientProperty(Element3D.ROOM_OBJECT_RIGHT_IMAGE_TEXTURE);
        }
        return false;
    }

    public void setRightImageTexture(final boolean rightImageTexture) {
        putClientProperty(Element3D.ROOM_OBJECT_RIGHT_IMAGE_TEXTURE, rightImageTexture);
    }

    /**
     * Falls back to DEFAULT_TEXTURE_SCALE, so an unset or non-Integer value reads as 3. Stored
     * values are not range-checked, so 0 or a negative number is returned as is.
     */
    public int getLeftImageTextureScale() {
        if (getClientProperty(Element3D.ROOM_OBJECT_LEFT_IMAGE_TEXTURE_SCALE) instanceof Integer) {
            return (Integer) getClientProperty(Element3D.ROOM_OBJECT_LEFT_IMAGE_TEXTURE_SCALE);
        }
        return Element3D.DEFAULT_TEXTURE_SCALE;
    }

    public void setLeftImageTextureScale(final int scale) {
        putClientProperty(Element3D.ROOM_OBJECT_LEFT_IMAGE_TEXTURE_SCALE, scale);
    }

    public int getRightImageTextureScale() {
        if (getClientProperty(Element3D.ROOM_OBJECT_RIGHT_IMAGE_TEXTURE_SCALE) instanceof Integer) {
            return (Integer) getClientProperty(Element3D.ROOM_OBJECT_RIGHT_IMAGE_TEXTURE_SCALE);
        }
        return Element3D.DEFAULT_TEXTURE_SCALE;
    }

    public void setRightImageTextureScale(final int scale) {
        putClientProperty(Element3D.ROOM_OBJECT_RIGHT_IMAGE_TEXTURE_SCALE, scale);
    }

    /**
     * Absent or non-Boolean values read as true, so a face counts as painted unless false is
     * stored.
     */
    public boolean isPaintLeft() {
        if (getClientProperty(Element3D.ROOM_OBJECT_PAINT_LEFT) instanceof Boolean) {
            return (Boolean) getClientProperty(Element3D.ROOM_OBJECT_PAINT_LEFT);
        }
        return true;
    }

    public void setPaintLeft(final boolean paintLeft) {
        putClientProperty(Element3D.ROOM_OBJECT_PAINT_LEFT, paintLeft);
    }

    public boolean isPaintRight() {
        if (getClientProperty(Element3D.ROOM_OBJECT_PAINT_RIGHT) instanceof Boolean) {
            return (Boolean) getClientProperty(Element3D.ROOM_OBJECT_PAINT_RIGHT);
        }
        return true;
    }

    public void setPaintRight(final boolean paintRight) {
        putClientProperty(Element3D.ROOM_OBJECT_PAINT_RIGHT, paintRight);
    }

    public boolean isPaintTop() {
        if (getClientProperty(Element3D.ROOM_OBJECT_PAINT_TOP) instanceof Boolean) {
            return (Boolean) getClientProperty(Element3D.ROOM_OBJECT_PAINT_TOP);
        }
        return true;
    }

    public void setPaintTop(final boolean paintTop) {
        putClientProperty(Element3D.ROOM_OBJECT_PAINT_TOP, paintTop);
    }

    /**
     * Returns the raw stored string, which may be blank; only the listener in init treats blank as
     * no image.
     */
    public String getTopImageUrl() {
        if (getClientProperty(Element3D.ROOM_OBJECT_TOP_IMAGE) instanceof String) {
            return (String) getClientProperty(Element3D.ROOM_OBJECT_TOP_IMAGE);
        }
        return null;
    }

    /**
     * The init listener acts on changes reported under this key, re-applying the node image and
     * the custom-draw state.
     */
    public void setTopImageUrl(final String topImageUrl) {
        putClientProperty(Element3D.ROOM_OBJECT_TOP_IMAGE, topImageUrl);
    }
}
