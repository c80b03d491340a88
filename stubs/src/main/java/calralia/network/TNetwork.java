// Stand-in for the maker's calralia component library (not the real one): the network view, a tool bar over a canvas.
package calralia.network;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import calralia.CalraLiaUtil;
import calralia.Element;
import calralia.Link;
import calralia.Node;
import calralia.ResizableNode;
import calralia.TDataBox;

public class TNetwork extends JPanel {

    private final TDataBox box;
    private final JToolBar toolbar = new JToolBar();
    private final Canvas canvas = new Canvas();
    private final List<ActionListener> doubleClickListeners = new ArrayList<ActionListener>();
    private Element currentSubNetwork;
    private Icon backgroundIcon;

    public TNetwork(TDataBox box) {
        super(new BorderLayout());
        this.box = box;
        add(toolbar, BorderLayout.NORTH);
        add(canvas, BorderLayout.CENTER);
        box.addDataBoxListener(e -> {
            if (TDataBox.CLEARED.equals(e.getPropertyName())) {
                currentSubNetwork = null;
            }
            canvas.repaint();
        });
    }

    public TDataBox getDataBox() {
        return box;
    }

    public JToolBar getToolbar() {
        return toolbar;
    }

    public JComponent getCanvas() {
        return canvas;
    }

    /** Painted under the elements; the canvas is at least as large as it. */
    public void setBackgroundIcon(Icon icon) {
        backgroundIcon = icon;
        canvas.revalidate();
        canvas.repaint();
    }

    public void setCurrentSubNetwork(Element element) {
        currentSubNetwork = element;
        canvas.repaint();
    }

    public Element getCurrentSubNetwork() {
        return currentSubNetwork;
    }

    public void addElementDoubleClickedActionListener(ActionListener listener) {
        doubleClickListeners.add(listener);
    }

    /** The elements of the current sub-network, links first. */
    private List<Element> shownElements() {
        List<Element> shown = new ArrayList<Element>();
        for (Element element : box.getElements()) {
            if (element.getParent() == currentSubNetwork) {
                shown.add(element instanceof Link ? 0 : shown.size(), element);
            }
        }
        return shown;
    }

    private Node nodeAt(Point p) {
        List<Element> shown = shownElements();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof Node) {
                Node node = (Node) shown.get(i);
                if (p.x >= node.getX() && p.y >= node.getY() && p.x < node.getX() + node.getWidth() && p.y < node.getY() + node.getHeight()) {
                    return node;
                }
            }
        }
        return null;
    }

    private class Canvas extends JComponent {
        private Point last;

        Canvas() {
            setFocusable(true);
            MouseAdapter mouse = new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    requestFocus();
                    Node node = nodeAt(e.getPoint());
                    last = e.getPoint();
                    if (node == null || !node.isSelected()) {
                        box.getSelectionModel().clearSelection();
                    }
                    if (node != null) {
                        node.setSelected(true);
                        if (e.getClickCount() == 2) {
                            ActionEvent event = new ActionEvent(node, ActionEvent.ACTION_PERFORMED, "doubleClicked");
                            for (ActionListener listener : new ArrayList<ActionListener>(doubleClickListeners)) {
                                listener.actionPerformed(event);
                            }
                        }
                    }
                }

                public void mouseDragged(MouseEvent e) {
                    Element selected = box.getSelectionModel().lastElement();
                    if (selected instanceof Node && last != null) {
                        Node node = (Node) selected;
                        node.setLocation(node.getX() + e.getX() - last.x, node.getY() + e.getY() - last.y);
                        last = e.getPoint();
                    }
                }
            };
            addMouseListener(mouse);
            addMouseMotionListener(mouse);
        }

        public Dimension getPreferredSize() {
            if (backgroundIcon != null) {
                return new Dimension(backgroundIcon.getIconWidth(), backgroundIcon.getIconHeight());
            }
            return new Dimension(600, 400);
        }

        protected void paintComponent(Graphics graphics) {
            Graphics2D g = (Graphics2D) graphics;
            g.setColor(Color.white);
            g.fillRect(0, 0, getWidth(), getHeight());
            if (backgroundIcon != null) {
                backgroundIcon.paintIcon(this, g, 0, 0);
            }
            for (Element element : shownElements()) {
                if (element instanceof Link) {
                    Link link = (Link) element;
                    Object width = link.getClientProperty(Link.LINK_WIDTH);
                    Object color = link.getClientProperty(Link.LINK_COLOR);
                    g.setStroke(new BasicStroke(width instanceof Integer ? (Integer) width : 1));
                    g.setColor(color instanceof Color ? (Color) color : Color.darkGray);
                    g.drawLine(centerX(link.getFrom()), centerY(link.getFrom()), centerX(link.getTo()), centerY(link.getTo()));
                    g.setStroke(new BasicStroke(1));
                } else if (element instanceof Node) {
                    paintNode(g, (Node) element);
                }
            }
        }

        private int centerX(Node node) {
            return node.getX() + node.getWidth() / 2;
        }

        private int centerY(Node node) {
            return node.getY() + node.getHeight() / 2;
        }

        private void paintNode(Graphics2D g, Node node) {
            Image image = node.getImage() == null ? null : CalraLiaUtil.getImage(node.getImage());
            if (image != null && !Boolean.TRUE.equals(node.getClientProperty(ResizableNode.CUSTOM_DRAW))) {
                g.drawImage(image, node.getX(), node.getY(), node.getWidth(), node.getHeight(), null);
            } else {
                Object fill = node.getClientProperty(ResizableNode.CUSTOM_DRAW_FILL_COLOR);
                g.setColor(fill instanceof Color ? (Color) fill : new Color(120, 160, 200));
                g.fillRect(node.getX(), node.getY(), node.getWidth(), node.getHeight());
                g.setColor(Color.black);
                g.drawRect(node.getX(), node.getY(), node.getWidth(), node.getHeight());
            }
            if (node.isSelected()) {
                g.setColor(Color.orange);
                g.setStroke(new BasicStroke(2));
                g.drawRect(node.getX() - 2, node.getY() - 2, node.getWidth() + 4, node.getHeight() + 4);
                g.setStroke(new BasicStroke(1));
            }
            if (node.getName() != null) {
                g.setColor(Color.black);
                int width = g.getFontMetrics().stringWidth(node.getName());
                g.drawString(node.getName(), centerX(node) - width / 2, node.getY() + node.getHeight() + g.getFontMetrics().getAscent());
            }
        }
    }
}
