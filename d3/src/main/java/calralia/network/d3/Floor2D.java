/*
 * Holds the floor's settings and paints its grid as a Swing Icon sized by the grid unit size of
 * the Network2D it creates and owns. paintIcon fills each cell with the colour of its checker
 * block and then draws the grid lines on top. Network3D reads the same settings to draw the floor
 * in 3D. Each setter stores its value and then calls the plan's update, so the plan lays out and
 * repaints at once; no setter checks its value.
 */
package calralia.network.d3;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/** The room's floor: its settings, and its grid painted as the icon under its Network2D. */
public class Floor2D implements Icon {

    /**
     * The one plan this floor belongs to; getNetwork2D always returns this instance, and its grid
     * unit size sets the icon's pixel size.
     */
    private final Network2D network2D = new Network2D();
    /**
     * Cells per side of a checker block: with 3, rows 0 to 2 and columns 0 to 2 make one block.
     */
    private int floorGridSpanCount = 3;
    private Color floorGridColor = Color.gray;
    /**
     * A width of 0 gives BasicStroke its thinnest line.
     */
    private int floorGridStroke = 0;
    private Color floorBlockColor1 = new Color(193, 183, 163);
    private Color floorBlockColor2 = new Color(170, 183, 164);
    /**
     * Cell counts, not pixels: with the default 40 cells and a unit of 10, the icon is 400 pixels
     * each way.
     */
    private int floorRowGridCount = 40;
    private int floorColumnGridCount = 40;
    private Color leftSideColor = new Color(75, 77, 106);
    private Color rightSideColor = new Color(75, 77, 106);
    /**
     * Network3D draws the floor's sides this many grid units deep.
     */
    private int deepGrid = 1;
    /**
     * Network3D tiles a texture only when this is true and textureImage is not null; otherwise it
     * paints the checker.
     */
    private boolean useTexture = false;
    private String textureImage = null;

    public Network2D getNetwork2D() {
        return network2D;
    }

    /** The colour of the block the cell lies in. */
    Color getBlockColor(int row, int column) {
        // Integer division finds the block, and the parity of the block sum picks the colour: row
        // 4, column 7, span 3 gives 1 + 2 = 3, odd, so floorBlockColor2; row 0, column 0 gives
        // floorBlockColor1.
        return (row / floorGridSpanCount + column / floorGridSpanCount) % 2 == 0 ? floorBlockColor1 : floorBlockColor2;
    }

    @Override
    public void paintIcon(Component c, Graphics graphics, int x, int y) {
        // Works on a copy so the colour and stroke set here don't carry into the caller's
        // Graphics; the copy is disposed at the end.
        Graphics2D g = (Graphics2D) graphics.create();
        int u = network2D.getGridUnitSize();
        // All cells are filled before any line is drawn, so the grid lies on top of the blocks.
        for (int row = 0; row < floorRowGridCount; row++) {
            for (int column = 0; column < floorColumnGridCount; column++) {
                g.setColor(getBlockColor(row, column));
                g.fillRect(x + column * u, y + row * u, u, u);
            }
        }
        g.setColor(floorGridColor);
        g.setStroke(new BasicStroke(floorGridStroke));
        // Uses <= so n rows get n + 1 lines, closing the far edge.
        for (int row = 0; row <= floorRowGridCount; row++) {
            g.drawLine(x, y + row * u, x + getIconWidth(), y + row * u);
        }
        for (int column = 0; column <= floorColumnGridCount; column++) {
            g.drawLine(x + column * u, y, x + column * u, y + getIconHeight());
        }
        g.dispose();
    }

    @Override
    public int getIconWidth() {
        // Follows the plan's current unit, so changing the unit resizes the icon with no change
        // here.
        return floorColumnGridCount * network2D.getGridUnitSize();
    }

    @Override
    public int getIconHeight() {
        return floorRowGridCount * network2D.getGridUnitSize();
    }

    public int getFloorGridSpanCount() {
        return floorGridSpanCount;
    }

    public void setFloorGridSpanCount(int floorGridSpanCount) {
        this.floorGridSpanCount = floorGridSpanCount;
        // update revalidates and repaints the plan's canvas, whose background this icon is.
        network2D.update();
    }

    public Color getFloorGridColor() {
        return floorGridColor;
    }

    public void setFloorGridColor(Color floorGridColor) {
        this.floorGridColor = floorGridColor;
        network2D.update();
    }

    public int getFloorGridStroke() {
        return floorGridStroke;
    }

    public void setFloorGridStroke(int floorGridStroke) {
        this.floorGridStroke = floorGridStroke;
        network2D.update();
    }

    public Color getFloorBlockColor1() {
        return floorBlockColor1;
    }

    public void setFloorBlockColor1(Color floorBlockColor1) {
        this.floorBlockColor1 = floorBlockColor1;
        network2D.update();
    }

    public Color getFloorBlockColor2() {
        return floorBlockColor2;
    }

    public void setFloorBlockColor2(Color floorBlockColor2) {
        this.floorBlockColor2 = floorBlockColor2;
        network2D.update();
    }

    public int getFloorRowGridCount() {
        return floorRowGridCount;
    }

    public void setFloorRowGridCount(int floorRowGridCount) {
        this.floorRowGridCount = floorRowGridCount;
        network2D.update();
    }

    public int getFloorColumnGridCount() {
        return floorColumnGridCount;
    }

    public void setFloorColumnGridCount(int floorColumnGridCount) {
        this.floorColumnGridCount = floorColumnGridCount;
        network2D.update();
    }

    public Color getLeftSideColor() {
        return leftSideColor;
    }

    public void setLeftSideColor(Color leftSideColor) {
        this.leftSideColor = leftSideColor;
        network2D.update();
    }

    public Color getRightSideColor() {
        return rightSideColor;
    }

    public void setRightSideColor(Color rightSideColor) {
        this.rightSideColor = rightSideColor;
        network2D.update();
    }

    public int getDeepGrid() {
        return deepGrid;
    }

    public void setDeepGrid(int deepGrid) {
        this.deepGrid = deepGrid;
        network2D.update();
    }

    public boolean isUseTexture() {
        return useTexture;
    }

    public void setUseTexture(boolean useTexture) {
        this.useTexture = useTexture;
        network2D.update();
    }

    public String getTextureImage() {
        return textureImage;
    }

    public void setTextureImage(String textureImage) {
        this.textureImage = textureImage;
        network2D.update();
    }
}
