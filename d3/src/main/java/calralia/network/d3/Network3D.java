package calralia.network.d3;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import javax.swing.JComponent;

import calralia.CalraLiaUtil;
import calralia.Element;

/**
 * The room in isometric 3D: the floor of a Floor2D and every Element3D of the Network2D's box as a box on it.
 * A point at column c, row r (in cells) and height h (pixels) is drawn at
 * x = x0 + (c - r) * u * cos30, y = y0 + (c + r) * u * sin30 - h, u being the grid unit size.
 */
public class Network3D extends JComponent {

    /**
     * Cosine and sine of 30 degrees; SIN is exact at 0.5.
     */
    private static final double COS = Math.cos(Math.PI / 6), SIN = 0.5;
    private final Network2D network2d;
    private final Floor2D floor2d;
    private final int x0, y0;
    /**
     * Objects are kept across paints and reused per element. Only clearObject3D removes entries,
     * so elements gone from the box stay in the map until it is called.
     */
    private final Map<Element, Object3D> objects = new HashMap<Element, Object3D>();

    /** x and y: where the floor's back corner is drawn. */
    public Network3D(Network2D network2d, Floor2D floor2d, int x, int y) {
        this.network2d = network2d;
        this.floor2d = floor2d;
        this.x0 = x;
        this.y0 = y;
        // Any change to the box repaints the 3D view.
        network2d.getDataBox().addDataBoxListener(e -> repaint());
        network2d.addPropertyChangeListener("gridUnitSize", e -> {
            // The unit size changes the preferred size, so layout is redone, not just the
            // painting.
            revalidate();
            repaint();
        });
    }

    public void clearObject3D() {
        objects.clear();
    }

    /** The 2D box's elements as XML, indented when asked. */
    public String toXML(boolean indent) {
        return network2d.getDataBox().toXML(indent);
    }

    @Override
    public Dimension getPreferredSize() {
        // The right corner sets the width. The lowest point is the front corner lowered by the
        // floor's depth; h is negative, so it moves down. With u = 10, 40 by 40 cells, depth 1 and
        // y0 = 50, the bottom is 50 + 400 + 10 = 460, so the height is 480.
        Point2D right = pt(floor2d.getFloorColumnGridCount(), 0, 0);
        Point2D bottom = pt(floor2d.getFloorColumnGridCount(), floor2d.getFloorRowGridCount(), -floor2d.getDeepGrid() * unit());
        return new Dimension(Math.max(2 * x0, (int) right.getX() + 20), (int) bottom.getY() + 20);
    }

    private int unit() {
        return network2d.getGridUnitSize();
    }

    private Point2D pt(double c, double r, double h) {
        // With u = 10, the point c = 1, r = 0, h = 0 lands at (x0 + 8.66, y0 + 5).
        return new Point2D.Double(x0 + (c - r) * unit() * COS, y0 + (c + r) * unit() * SIN - h);
    }

    private static Shape quad(Point2D... points) {
        Path2D path = new Path2D.Double();
        path.moveTo(points[0].getX(), points[0].getY());
        for (Point2D p : points) {
            path.lineTo(p.getX(), p.getY());
        }
        path.closePath();
        return path;
    }

    /** The top of columns c..c+w, rows r..r+d at height h. */
    private Shape top(double c, double r, double w, double d, double h) {
        return quad(pt(c, r, h), pt(c + w, r, h), pt(c + w, r + d, h), pt(c, r + d, h));
    }

    /** The upright face from (c, r) to (c + dc, r + dr), from height 0 to h. */
    private Shape side(double c, double r, double dc, double dr, double h) {
        return quad(pt(c, r, 0), pt(c + dc, r + dr, 0), pt(c + dc, r + dr, h), pt(c, r, h));
    }

    /** Maps (column, row) cells from (c, r) at height h to the screen. */
    private AffineTransform plane(double c, double r, double h) {
        Point2D o = pt(c, r, h);
        // One column step moves (u·cos30, u·sin30) and one row step moves (-u·cos30, u·sin30),
        // matching pt. An image drawn at (c, r) with size n therefore covers n by n cells.
        return new AffineTransform(unit() * COS, unit() * SIN, -unit() * COS, unit() * SIN, o.getX(), o.getY());
    }

    /** Maps (s, t) to the screen: s cells along (dc, dr) from (c, r), t pixels down from height h. */
    private AffineTransform face(double c, double r, double h, int dc, int dr) {
        Point2D o = pt(c, r, h);
        // s moves (dc - dr)·u·cos30 across and (dc + dr)·u·sin30 down. t maps one to one onto
        // screen y, because height is subtracted in pt.
        return new AffineTransform((dc - dr) * unit() * COS, (dc + dr) * unit() * SIN, 0, 1, o.getX(), o.getY());
    }

    private static Color shade(Color color, double factor) {
        // Alpha is dropped. A factor above 1 could push a channel past 255 and throw; only 0.6 and
        // 0.8 are used here.
        return new Color((int) (color.getRed() * factor), (int) (color.getGreen() * factor), (int) (color.getBlue() * factor));
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics.create();
        // Bilinear interpolation smooths the scaled and sheared images.
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        paintFloor(g);
        // the cells in painting order: by row, then by column
        PriorityQueue<SmashObject> cells = new PriorityQueue<SmashObject>(new SmashObjectComparator());
        List<Object3D> shown = new ArrayList<Object3D>();
        for (Element element : network2d.getDataBox().getElements()) {
            if (element instanceof Element3D) {
                Object3D object = objects.computeIfAbsent(element, e -> new Object3D((Element3D) e));
                // The object is refreshed from its element on every paint, so moves and edits
                // show.
                object.updateObjectProperty();
                shown.add(object);
                // Cells of all objects share one queue, so painting interleaves objects cell by
                // cell rather than drawing object after object.
                smash(object, cells);
            }
        }
        while (!cells.isEmpty()) {
            paintCell(g, cells.poll());
        }
        // Outlines come after all cells so nothing covers them.
        g.setColor(Color.orange);
        g.setStroke(new BasicStroke(2));
        for (Object3D object : shown) {
            if (object.isSelected()) {
                int[] b = cells(object);
                double h = object.getDeep();
                // The front-left face along columns, the front-right face along rows, then the
                // top.
                g.draw(side(b[0], b[1] + b[3], b[2], 0, h));
                g.draw(side(b[0] + b[2], b[1], 0, b[3], h));
                g.draw(top(b[0], b[1], b[2], b[3], h));
            }
        }
        g.dispose();
    }

    private void paintFloor(Graphics2D g) {
        int rows = floor2d.getFloorRowGridCount(), columns = floor2d.getFloorColumnGridCount();
        int span = floor2d.getFloorGridSpanCount();
        // A negative height draws the sides below the floor plane: depth 1 at u = 10 gives 10
        // pixels.
        double deep = -floor2d.getDeepGrid() * unit();
        g.setColor(floor2d.getLeftSideColor());
        g.fill(side(0, rows, columns, 0, deep));
        g.setColor(floor2d.getRightSideColor());
        g.fill(side(columns, 0, 0, rows, deep));
        // Both the flag and a name are needed. If no image comes back, the block colours are
        // painted instead.
        Image texture = floor2d.isUseTexture() && floor2d.getTextureImage() != null ? CalraLiaUtil.getImage(floor2d.getTextureImage()) : null;
        if (texture != null) {
            Graphics2D t = (Graphics2D) g.create();
            // Tiles can pass the floor's edge when the count isn't a multiple of the span. With 40
            // columns and span 3, the last tile reaches 42, so the floor's diamond clips them.
            t.clip(top(0, 0, columns, rows, 0));
            t.transform(plane(0, 0, 0));
            for (int r = 0; r < rows; r += span) {
                for (int c = 0; c < columns; c += span) {
                    // In plane coordinates one unit is one cell, so each tile covers span by span
                    // cells.
                    t.drawImage(texture, c, r, span, span, null);
                }
            }
            t.dispose();
        } else {
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < columns; c++) {
                    g.setColor(floor2d.getBlockColor(r, c));
                    g.fill(top(c, r, 1, 1, 0));
                }
            }
        }
        g.setColor(floor2d.getFloorGridColor());
        g.setStroke(new BasicStroke(floor2d.getFloorGridStroke()));
        for (int r = 0; r <= rows; r++) {
            g.draw(new Line2D.Double(pt(0, r, 0), pt(columns, r, 0)));
        }
        for (int c = 0; c <= columns; c++) {
            g.draw(new Line2D.Double(pt(c, 0, 0), pt(c, rows, 0)));
        }
    }

    /** The object's column, row, column count and row count on the floor. */
    private int[] cells(Object3D object) {
        // Pixel position and size are rounded to whole cells; x = 25 at u = 10 gives column 3.
        // Size is at least one cell, so a width of 4 still takes one column.
        double u = unit();
        return new int[]{(int) Math.round(object.getX() / u), (int) Math.round(object.getY() / u),
            Math.max(1, (int) Math.round(object.getWidth() / u)), Math.max(1, (int) Math.round(object.getHeight() / u))};
    }

    /** Cuts the object into a SmashObject a cell. */
    private void smash(Object3D object, PriorityQueue<SmashObject> cells) {
        int[] b = cells(object);
        double h = object.getDeep();
        // Only the last row gets a left face and only the last column a right face. These are the
        // front faces; inner ones would be covered.
        for (int i = 0; i < b[3]; i++) {
            for (int j = 0; j < b[2]; j++) {
                SmashObject cell = new SmashObject();
                cell.setObject3D(object);
                cell.setRowLocation(b[1] + i);
                cell.setColumnLocation(b[0] + j);
                cell.setRowIndex(i);
                cell.setColumnIndex(j);
                cell.setRoomRowCount(b[3]);
                cell.setRoomColumnCount(b[2]);
                cell.setPaintLeft(i == b[3] - 1);
                cell.setPaintRight(j == b[2] - 1);
                cell.setTopShape(top(b[0] + j, b[1] + i, 1, 1, h));
                // The left face runs along the cell's front row edge (r + 1), the right face along
                // its front column edge (c + 1).
                cell.setLeftShape(side(b[0] + j, b[1] + i + 1, 1, 0, h));
                cell.setRightShape(side(b[0] + j + 1, b[1] + i, 0, 1, h));
                cells.add(cell);
            }
        }
    }

    private void paintCell(Graphics2D g, SmashObject cell) {
        Object3D o = cell.getObject3D();
        // Back to the object's origin, so an image spans the whole object instead of starting
        // again in every cell.
        int c = cell.getColumnLocation() - cell.getColumnIndex(), r = cell.getRowLocation() - cell.getRowIndex();
        int columns = cell.getRoomColumnCount(), rows = cell.getRoomRowCount(), h = (int) o.getDeep();
        if (o.isPaintTop()) {
            // The top image is stretched over the whole top, columns by rows cells.
            paintFace(g, cell.getTopShape(), o.getFillColor(), o.getTopImage(), null, 0, plane(c, r, h), columns, rows);
        }
        if (cell.isPaintLeft() && o.isPaintLeft()) {
            paintFace(g, cell.getLeftShape(), shade(o.getFillColor(), 0.6), o.getLeftImage(), o.getLeftImageBounds(),
                o.isLeftTexture() ? o.getLeftTextureScale() : 0, face(c, r + rows, h, 1, 0), columns, h);
        }
        if (cell.isPaintRight() && o.isPaintRight()) {
            paintFace(g, cell.getRightShape(), shade(o.getFillColor(), 0.8), o.getRightImage(), o.getRightImageBounds(),
                o.isRightTexture() ? o.getRightTextureScale() : 0, face(c + columns, r + rows, h, 0, -1), rows, h);
        }
    }

    /**
     * Fills the cell's part of a face (through the clip that the image is drawn in, so parts meet without seams), then draws the image's bounds over the whole face of w cells by h units
     * (at is the face's (s, t) to screen), or as tiles of scale cells when scale > 0.
     */
    private void paintFace(Graphics2D g, Shape part, Color color, Image image, int[] b, int scale, AffineTransform at, int w, int h) {
        Graphics2D f = (Graphics2D) g.create();
        f.clip(part);
        f.setColor(color);
        f.fill(part.getBounds());
        if (image != null) {
            if (b == null) {
                // Without bounds, the whole image is used.
                b = new int[]{0, 0, image.getWidth(null), image.getHeight(null)};
            }
            // A scale gives tiles scale cells wide and scale·u pixels tall. Without one, a single
            // tile covers the whole face. With scale 1, u = 10, 3 columns and h = 30, that is 3 by
            // 3 tiles.
            int tw = scale > 0 ? scale : w, th = scale > 0 ? scale * unit() : h;
            f.transform(at);
            // Each cell draws the image over the whole face; its clip keeps only its own share, so
            // the parts join.
            for (int s = 0; s < w; s += tw) {
                for (int t = 0; t < h; t += th) {
                    f.drawImage(image, s, t, s + tw, t + th, b[0], b[1], b[0] + b[2], b[1] + b[3], null);
                }
            }
        }
        f.dispose();
    }
}
