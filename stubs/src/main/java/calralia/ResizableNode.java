// Stand-in for the maker's calralia component library (not the real one): a node drawn as a shape of its own.
package calralia;

import java.awt.Color;

public class ResizableNode extends Node {

    public static final String CUSTOM_DRAW = "custom.draw";
    public static final String CUSTOM_DRAW_FILL_COLOR = "custom.draw.fill.color";

    public ResizableNode() {
    }

    public ResizableNode(Object id) {
        super(id);
    }

    public void putCustomDraw(boolean customDraw) {
        putClientProperty(CUSTOM_DRAW, customDraw);
    }

    public void putCustomDrawOutline(boolean outline) {
        putClientProperty("custom.draw.outline", outline);
    }

    public void putCustomDrawOutlineColor(Color color) {
        putClientProperty("custom.draw.outline.color", color);
    }

    public void putCustomDrawFill(boolean fill) {
        putClientProperty("custom.draw.fill", fill);
    }

    public void putCustomDrawFillColor(Color color) {
        putClientProperty(CUSTOM_DRAW_FILL_COLOR, color);
    }

    public Color getCustomDrawFillColor() {
        return (Color) getClientProperty(CUSTOM_DRAW_FILL_COLOR);
    }

    public void putCustomDrawShapeFactory(int shapeFactory) {
        putClientProperty("custom.draw.shape.factory", shapeFactory);
    }

    public void putCustomDrawGradient(boolean gradient) {
        putClientProperty("custom.draw.gradient", gradient);
    }
}
