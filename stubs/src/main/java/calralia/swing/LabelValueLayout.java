// Stand-in for the maker's calralia component library (not the real one): lays children out in label/value pairs, a pair a row.
package calralia.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class LabelValueLayout implements LayoutManager {

    private final int hgap, vgap;
    private final boolean flag;

    public LabelValueLayout(int hgap, int vgap, boolean flag) {
        this.hgap = hgap;
        this.vgap = vgap;
        this.flag = flag;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layout(parent, false);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layout(parent, false);
    }

    public void layoutContainer(Container parent) {
        layout(parent, true);
    }

    /** Labels in a column as wide as the widest, values filling the rest; returns the preferred size. */
    private Dimension layout(Container parent, boolean place) {
        Insets insets = parent.getInsets();
        int n = parent.getComponentCount(), labelWidth = 0, valueWidth = 0, y = insets.top;
        for (int i = 0; i < n; i++) {
            int width = parent.getComponent(i).getPreferredSize().width;
            if (i % 2 == 0) {
                labelWidth = Math.max(labelWidth, width);
            } else {
                valueWidth = Math.max(valueWidth, width);
            }
        }
        int valueX = insets.left + labelWidth + hgap;
        for (int i = 0; i < n; i += 2) {
            Component label = parent.getComponent(i), value = i + 1 < n ? parent.getComponent(i + 1) : null;
            int height = Math.max(label.getPreferredSize().height, value == null ? 0 : value.getPreferredSize().height);
            if (place) {
                label.setBounds(insets.left, y, labelWidth, height);
                if (value != null) {
                    value.setBounds(valueX, y, parent.getWidth() - insets.right - valueX, height);
                }
            }
            y += height + vgap;
        }
        return new Dimension(valueX + valueWidth + insets.right, y - (n > 0 ? vgap : 0) + insets.bottom);
    }
}
