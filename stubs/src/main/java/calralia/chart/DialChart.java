// Stand-in for the maker's calralia component library (not the real one): a dial with one hand per element of the box.
package calralia.chart;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import calralia.Element;
import calralia.TDataBox;

public class DialChart extends JPanel {

    protected TDataBox box;
    private final JPanel legendPane = new JPanel();
    private double maxValue = 100;
    private int scaleMajorCount = 10, dialType;
    private boolean backgroundVisible = true, backgroundGradient, scaleInside, valueTextCenter, scaleMinTextVisible = true;
    private Color backgroundOutlineColor = Color.GRAY, backgroundFillColor = Color.WHITE, valueTextColor = Color.BLACK;
    private Font scaleTextFont = getFont(), valueTextFont = getFont();

    public DialChart(TDataBox box) {
        super(new BorderLayout());
        this.box = box;
        add(legendPane, BorderLayout.SOUTH);
        updateLegend();
        box.addDataBoxListener(e -> {
            updateLegend();
            repaint();
        });
    }

    private void updateLegend() {
        legendPane.removeAll();
        for (Element element : box.getElements()) {
            JLabel label = new JLabel(element.toString());
            label.setForeground((Color) element.getClientProperty("chart.color"));
            legendPane.add(label);
        }
        legendPane.revalidate();
    }

    private static double number(Element element, String key, double none) {
        Object value = element.getClientProperty(key);
        return value instanceof Number ? ((Number) value).doubleValue() : none;
    }

    private static String text(double value) {
        return value % 1 == 0 ? String.valueOf((long) value) : String.valueOf(value);
    }

    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setFont(scaleTextFont);
        FontMetrics fm = g.getFontMetrics();
        int h = getHeight() - (legendPane.isVisible() ? legendPane.getHeight() : 0), cx = getWidth() / 2, cy = h / 2;
        int r = Math.min(getWidth(), h) / 2 - 4 - (scaleInside ? 0 : fm.getHeight() + fm.stringWidth(text(maxValue)) / 2);
        Color fill = backgroundFillColor, ink = backgroundVisible && fill.getRed() + fill.getGreen() + fill.getBlue() < 384 ? Color.WHITE : Color.BLACK;
        if (backgroundVisible) {
            g.setPaint(backgroundGradient ? new GradientPaint(cx, cy - r, fill.brighter().brighter(), cx, cy + r, fill.darker()) : fill);
            g.fillOval(cx - r, cy - r, 2 * r, 2 * r);
            if (backgroundOutlineColor != null) {
                g.setColor(backgroundOutlineColor);
                g.drawOval(cx - r, cy - r, 2 * r, 2 * r);
            }
        }
        g.setColor(ink);
        for (int i = 0; i <= scaleMajorCount; i++) {
            double value = maxValue * i / scaleMajorCount, a = angle(value);
            double cos = Math.cos(a), sin = -Math.sin(a), t = scaleInside ? r * 0.72 : r + fm.getHeight() * 0.8;
            g.drawLine(cx + (int) (r * 0.85 * cos), cy + (int) (r * 0.85 * sin), cx + (int) (r * 0.95 * cos), cy + (int) (r * 0.95 * sin));
            if (i > 0 || scaleMinTextVisible) {
                g.drawString(text(value), cx + (int) (t * cos) - fm.stringWidth(text(value)) / 2, cy + (int) (t * sin) + fm.getAscent() / 2);
            }
        }
        List<Element> elements = box.getElements();
        g.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (Element element : elements) {
            double a = angle(number(element, "chart.value", 0)), length = r * number(element, "chart.dial.hand.length", 0.8);
            Color color = (Color) element.getClientProperty("chart.color");
            g.setColor(color != null ? color : ink);
            g.drawLine(cx, cy, cx + (int) (length * Math.cos(a)), cy - (int) (length * Math.sin(a)));
        }
        g.setColor(ink);
        g.fillOval(cx - 5, cy - 5, 10, 10);
        if (!elements.isEmpty()) {
            String value = text(number(elements.get(0), "chart.value", 0));
            g.setFont(valueTextFont);
            g.setColor(valueTextColor);
            fm = g.getFontMetrics();
            g.drawString(value, valueTextCenter ? cx - fm.stringWidth(value) / 2 : 4, valueTextCenter ? cy + r / 2 : h - 4);
        }
    }

    /** The angle, in radians counterclockwise from 3 o'clock, of a value on a dial from 225 to -45 degrees. */
    private double angle(double value) {
        return Math.toRadians(225 - 270 * value / maxValue);
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setScaleMajorCount(int count) {
        this.scaleMajorCount = count;
    }

    public void setBackgroundVisible(boolean visible) {
        this.backgroundVisible = visible;
    }

    public void setBackgroundGradient(boolean gradient) {
        this.backgroundGradient = gradient;
    }

    public void setBackgroundOutlineColor(Color color) {
        this.backgroundOutlineColor = color;
    }

    public void setBackgroundFillColor(Color color) {
        this.backgroundFillColor = color;
        repaint();
    }

    public JComponent getLegendPane() {
        return legendPane;
    }

    public void setDialType(int type) {
        this.dialType = type;
    }

    public void setScaleInside(boolean inside) {
        this.scaleInside = inside;
    }

    public void setScaleTextFont(Font font) {
        this.scaleTextFont = font;
    }

    public void setValueTextFont(Font font) {
        this.valueTextFont = font;
    }

    public void setValueTextCenter(boolean center) {
        this.valueTextCenter = center;
    }

    public void setValueTextColor(Color color) {
        this.valueTextColor = color;
    }

    public void setScaleMinTextVisible(boolean visible) {
        this.scaleMinTextVisible = visible;
    }
}
