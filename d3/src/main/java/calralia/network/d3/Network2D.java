package calralia.network.d3;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import calralia.TDataBox;
import calralia.network.TNetwork;

/** The room's 2D plan: a TNetwork over its own box, its floor painted under the elements. */
public class Network2D extends JPanel {

    /**
     * Network3D reads the elements it draws from this box.
     */
    private final TDataBox box = new TDataBox();
    private final TNetwork network = new TNetwork(box);
    private int gridUnitSize = 10;

    public Network2D() {
        super(new BorderLayout());
        add(network, BorderLayout.CENTER);
    }

    public TNetwork getNetwork() {
        return network;
    }

    public TDataBox getDataBox() {
        return box;
    }

    /** Pixels a grid cell. */
    public int getGridUnitSize() {
        return gridUnitSize;
    }

    /** Fires the property change "gridUnitSize". */
    public void setGridUnitSize(int gridUnitSize) {
        int old = this.gridUnitSize;
        this.gridUnitSize = gridUnitSize;
        update();
        // Component.firePropertyChange sends nothing when the old and new ints are equal.
        firePropertyChange("gridUnitSize", old, gridUnitSize);
    }

    public void setNetworkBackground(Floor2D floor) {
        network.setBackgroundIcon(floor);
    }

    /** Lays out and repaints the plan after a change of its floor. */
    void update() {
        // The floor icon's size depends on the unit size and the counts, so layout is redone
        // before the repaint.
        network.getCanvas().revalidate();
        network.getCanvas().repaint();
    }
}
