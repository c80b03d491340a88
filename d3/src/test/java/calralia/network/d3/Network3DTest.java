/*
 * Checks Network3D by painting it into an 800 by 700 image and reading pixel colours. Each test
 * adds Element3D objects to the 2D box that the floor's plan owns, as the room editor does, and
 * then paints. at() projects a cell point with the same isometric formula and the same origin of
 * 400, 200 that Network3D uses.
 */
package calralia.network.d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class Network3DTest {

    private final Floor2D floor = new Floor2D();
    private final Network2D network2d = floor.getNetwork2D();
    /**
     * 400, 200 is where the floor's back corner is drawn; at() must use the same numbers.
     */
    private final Network3D network3d = new Network3D(network2d, floor, 400, 200);
    private BufferedImage image;

    /** An object added through the 2D box as the room editor does: 50 x 50 pixels (5 x 5 cells), 100 high. */
    private Element3D add(int x, int y, Color color) {
        Element3D element = new Element3D();
        element.setLocation(x, y);
        element.setFillColor(color);
        network2d.getDataBox().addElement(element);
        return element;
    }

    private void paint() {
        // The size is set first because paintComponent fills getWidth by getHeight.
        network3d.setSize(800, 700);
        image = new BufferedImage(800, 700, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        network3d.paint(g);
        g.dispose();
    }

    /** The colour at column c, row r, height h. */
    private Color at(double c, double r, double h) {
        double u = network2d.getGridUnitSize();
        // With the unit 10, at(12.5, 12.5, 100) reads x = 400 + 0 = 400 and y = 200 + 250 - 100 =
        // 350.
        return new Color(image.getRGB((int) (400 + (c - r) * u * Math.cos(Math.PI / 6)), (int) (200 + (c + r) * u / 2 - h)));
    }

    private static void assertDarker(Color top, Color side) {
        assertTrue(side + " darker than " + top, side.getRed() < top.getRed() && side.getGreen() < top.getGreen() && side.getBlue() < top.getBlue());
    }

    @Test
    public void drawsTheObjectWhereIts2DPlacePutsIt() {
        Color color = new Color(200, 120, 60);
        add(100, 100, color);
        paint();
        // At 100, 100 pixels the object covers columns and rows 10 to 15, so 12.5, 12.5 at height
        // 100 is the centre of its top.
        assertEquals(color, at(12.5, 12.5, 100));
        // Row 15 is the object's near row edge, so this point is on the left face, which is drawn
        // at 0.6 of the fill colour.
        assertDarker(color, at(12.5, 15, 50));
        assertDarker(color, at(15, 12.5, 50));
        // Column 31 lies in block 10, even, so colour 1; column 34 lies in block 11, odd, so
        // colour 2.
        assertEquals(floor.getFloorBlockColor1(), at(31.5, 1.5, 0));
        assertEquals(floor.getFloorBlockColor2(), at(34.5, 1.5, 0));
    }

    @Test
    public void nearerObjectCoversFartherOne() {
        Color near = new Color(40, 200, 40), far = new Color(200, 40, 200);
        // The near object is added first; it must still cover the far one, because cells are
        // painted by row and then by column, not in the order they were added.
        add(150, 150, near);
        add(100, 100, far);
        paint();
        assertEquals(near, at(17.6, 17.4, 100));
        assertDarker(far, at(15, 12, 80));
        assertEquals(far, at(12.5, 12.5, 100));
    }

    @Test
    public void faceWithPaintFlagOffIsNotDrawn() {
        paint();
        // Samples the empty room first, so the assertions below compare against what shows without
        // the object.
        Color[] empty = {at(12.5, 12.5, 100), at(12.3, 15, 45), at(15, 12.3, 45)};
        Element3D element = add(100, 100, Color.red);
        element.setPaintTop(false);
        element.setPaintLeft(false);
        element.setPaintRight(false);
        paint();
        assertEquals(empty[0], at(12.5, 12.5, 100));
        assertEquals(empty[1], at(12.3, 15, 45));
        assertEquals(empty[2], at(15, 12.3, 45));
    }
}
