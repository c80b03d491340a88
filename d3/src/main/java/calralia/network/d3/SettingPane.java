/*
 * SettingPane is a form for editing a Floor2D's grid and colour settings, where each control
 * writes its value straight to the floor as the user changes it. The constructor seeds every
 * spinner and colour button from the floor's current values. Nearly every listener then asks the
 * Network3D to repaint. The grid span spinner also sets the step size of the row and column
 * spinners. The room name field is only read and written through getRoomName and setRoomName, and
 * init lays out the controls as label and value pairs.
 */
package calralia.network.d3;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import calralia.swing.LabelValueLayout;

public class SettingPane extends JPanel {

    /**
     * The name field has no listener, unlike the other controls; its text reaches other code only
     * through getRoomName.
     */
    private JTextField txtName = new JTextField();
    private JSpinner txtGridUnitSize = new JSpinner();
    private JSpinner txtFloorGridRowCount = new JSpinner();
    private JSpinner txtFloorGridColumnCount = new JSpinner();
    private JSpinner txtFloorGridSpanCount = new JSpinner();
    private JButton btnFloorColor1 = new JButton(" ");
    private JButton btnFloorColor2 = new JButton(" ");
    private JButton btnLeftSideColor = new JButton(" ");
    private JButton btnRightSideColor = new JButton(" ");
    private JButton btnGridColor = new JButton(" ");
    private JSpinner txtFloorGridStroke = new JSpinner();
    private JSpinner txtFloorDeep = new JSpinner();
    private JCheckBox cbTexture = new JCheckBox(Util.getString("image_texture"));
    private JTextField txtTextureImage = new JTextField("");

    /**
     * Each SpinnerNumberModel rejects an initial value outside its minimum and maximum with
     * IllegalArgumentException, so the floor's current values must lie within the ranges used
     * below.
     */
    public SettingPane(final Floor2D floor, final Network3D network3d, int rowGap) {
        // Read once as the first step size of the row and column spinners; later changes arrive
        // through the span spinner's listener.
        final int gridSpanCount = floor.getFloorGridSpanCount();

        // Allowed grid unit sizes run from 5 to 100 in steps of 5.
        txtGridUnitSize.setModel(new SpinnerNumberModel(floor.getNetwork2D().getGridUnitSize(), 5, 100, 5));
        txtGridUnitSize.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                // The Integer cast holds because this model was built from int arguments.
                floor.getNetwork2D().setGridUnitSize((Integer) txtGridUnitSize.getValue());
            }
        });

        // Stepping by the span count keeps the row count a multiple of the span when it starts on
        // one. Example: span 4 moves 8 to 12, and the model gives no next value past 1000.
        txtFloorGridRowCount.setModel(new SpinnerNumberModel(floor.getFloorRowGridCount(), 0, 1000, gridSpanCount));
        txtFloorGridRowCount.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                floor.setFloorRowGridCount((Integer) txtFloorGridRowCount.getValue());
                network3d.repaint();
            }
        });

        txtFloorGridColumnCount.setModel(new SpinnerNumberModel(floor.getFloorColumnGridCount(), 0, 1000, gridSpanCount));
        txtFloorGridColumnCount.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                floor.setFloorColumnGridCount((Integer) txtFloorGridColumnCount.getValue());
                network3d.repaint();
            }
        });

        txtFloorGridSpanCount.setModel(new SpinnerNumberModel(floor.getFloorGridSpanCount(), 1, 10, 1));
        txtFloorGridSpanCount.addChangeListener(new ChangeListener() {

            // Changing the span updates both the floor and the row and column step sizes. For
            // example, span 3 makes the row spinner step 9 to 12; values already entered are not
            // rounded.
            public void stateChanged(ChangeEvent e) {
                int gridSpan = (Integer) txtFloorGridSpanCount.getValue();
                floor.setFloorGridSpanCount(gridSpan);
                ((SpinnerNumberModel) txtFloorGridRowCount.getModel()).setStepSize(gridSpan);
                ((SpinnerNumberModel) txtFloorGridColumnCount.getModel()).setStepSize(gridSpan);
                network3d.repaint();
            }
        });

        txtFloorGridStroke.setModel(new SpinnerNumberModel(floor.getFloorGridStroke(), 0, 10, 1));
        txtFloorGridStroke.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                int stroke = (Integer) txtFloorGridStroke.getValue();
                floor.setFloorGridStroke(stroke);
                network3d.repaint();
            }
        });

        btnFloorColor1.setBackground(floor.getFloorBlockColor1());
        btnFloorColor1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The button's background holds the colour currently shown and seeds the chooser.
                Color color = JColorChooser.showDialog(SettingPane.this, Util.getString("pick_color"), btnFloorColor1.getBackground());
                // A null result means the dialog was cancelled, so neither the button nor the
                // floor changes.
                if (color == null) {
                    return;
                }
                btnFloorColor1.setBackground(color);
                floor.setFloorBlockColor1(color);
                network3d.repaint();
            }
        });

        btnFloorColor2.setBackground(floor.getFloorBlockColor2());
        btnFloorColor2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Color color = JColorChooser.showDialog(SettingPane.this, Util.getString("pick_color"), btnFloorColor2.getBackground());
                if (color == null) {
                    return;
                }
                btnFloorColor2.setBackground(color);
                floor.setFloorBlockColor2(color);
                network3d.repaint();
            }
        });

        btnLeftSideColor.setBackground(floor.getLeftSideColor());
        btnLeftSideColor.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Color color = JColorChooser.showDialog(SettingPane.this, Util.getString("pick_color"), btnLeftSideColor.getBackground());
                if (color == null) {
                    return;
                }
                btnLeftSideColor.setBackground(color);
                floor.setLeftSideColor(color);
                network3d.repaint();
            }
        });

        btnRightSideColor.setBackground(floor.getRightSideColor());
        btnRightSideColor.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Color color = JColorChooser.showDialog(SettingPane.this, Util.getString("pick_color"), btnRightSideColor.getBackground());
                if (color == null) {
                    return;
                }
                btnRightSideColor.setBackground(color);
                floor.setRightSideColor(color);
                network3d.repaint();
            }
        });

        btnGridColor.setBackground(floor.getFloorGridColor());
        btnGridColor.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Color color = JColorChooser.showDialog(SettingPane.this, Util.getString("pick_color"), btnGridColor.getBackground());
                if (color == null) {
                    return;
                }
                btnGridColor.setBackground(color);
                floor.setFloorGridColor(color);
                network3d.repaint();
            }
        });

        // Floor depth is limited to 0 to 10 in steps of 1.
        txtFloorDeep.setModel(new SpinnerNumberModel(floor.getDeepGrid(), 0, 10, 1));
        txtFloorDeep.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                int deep = (Integer) txtFloorDeep.getValue();
                floor.setDeepGrid(deep);
                network3d.repaint();
            }
        });

        // The checkbox's starting state is not read from the floor; only a click sends its state
        // to the floor.
        cbTexture.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                floor.setUseTexture(cbTexture.isSelected());
                network3d.repaint();
            }
        });

        // A JTextField fires its action when Enter is pressed, so the texture path reaches the
        // floor only then, not on every keystroke.
        txtTextureImage.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                floor.setTextureImage(txtTextureImage.getText());
                network3d.repaint();
            }
        });

        init(rowGap);
    }

    /**
     * Components are added as alternating label and value pairs, so their order sets the row order
     * and each value must follow its label.
     */
    private void init(int rowGap) {
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        setLayout(new LabelValueLayout(10, rowGap, false));
        add(new JLabel(Util.getString("room_name")));
        add(txtName);
        add(new JLabel(Util.getString("network_grid_unit_size")));
        add(txtGridUnitSize);
        add(new JLabel(Util.getString("floor_grid_span_count")));
        add(txtFloorGridSpanCount);
        add(new JLabel(Util.getString("floor_grid_row_count")));
        add(txtFloorGridRowCount);
        add(new JLabel(Util.getString("floor_grid_column_count")));
        add(txtFloorGridColumnCount);
        add(new JLabel(Util.getString("floor_grid_color_1")));
        add(btnFloorColor1);
        add(new JLabel(Util.getString("floor_grid_color_2")));
        add(btnFloorColor2);
        add(new JLabel(Util.getString("3d_floor_left_side_color")));
        add(btnLeftSideColor);
        add(new JLabel(Util.getString("3d_floor_right_side_color")));
        add(btnRightSideColor);
        add(new JLabel(Util.getString("floor_grid_color")));
        add(btnGridColor);
        add(new JLabel(Util.getString("floor_grid_stroke")));
        add(txtFloorGridStroke);
        add(new JLabel(Util.getString("floor_deep")));
        add(txtFloorDeep);
        // A blank label keeps the pairing so the checkbox sits in the value position.
        add(new JLabel(" "));
        add(cbTexture);
        add(new JLabel(Util.getString("texture_image")));
        add(txtTextureImage);
    }

    /**
     * Surrounding whitespace is trimmed, so a name of only spaces comes back as an empty string.
     */
    public String getRoomName() {
        return txtName.getText().trim();
    }

    public void setRoomName(String roomName) {
        txtName.setText(roomName);
    }
}
