/*
 * Builds a room editor that pairs a 2D floor editor with a 3D view of the same data, plus a
 * settings pane and a property sheet, all laid out as dockable views. Both constructors run
 * initComponents, then initSwing, then initDock, because the toolbar buttons and the views need
 * the components to exist first. The constructor for a stored room copies its floor settings into
 * the Floor2D, then clears both views and fills the 2D data box from the room's stored XML. Saving
 * gathers the room name, the floor settings and the 3D network's XML into a RoomVO and sends it to
 * the server returned by ServerFactory.
 */
package calralia.platform.room;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JScrollPane;

import net.infonode.docking.RootWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.View;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.docking.theme.DockingWindowsTheme;
import net.infonode.docking.theme.ShapedGradientDockingTheme;
import net.infonode.docking.util.DockingUtil;
import net.infonode.docking.util.PropertiesUtil;
import net.infonode.docking.util.ViewMap;

import calralia.network.d3.Element3D;
import calralia.network.d3.Floor2D;
import calralia.network.d3.Network2D;
import calralia.network.d3.Network3D;
import calralia.network.d3.PropertySheet3D;
import calralia.network.d3.SettingPane;
import calralia.platform.BaseEditor;
import calralia.platform.Util;
import calralia.platform.server.FloorVO;
import calralia.platform.server.RoomVO;
import calralia.platform.server.ServerFactory;
import calralia.table.TPropertySheetPane;

public class RoomEditor extends BaseEditor {
	private Network2D network2d = null;
	private Floor2D floor2d = null;
	private Network3D network3d = null;
	private PropertySheet3D sheet = null;
	private TPropertySheetPane sheetPane = null;
	private SettingPane settingPane = null;

	/**
	 * New-room constructor: starts in new mode with a default object id, and passes null to
	 * initComponents so no floor settings or room name are copied in.
	 */
	public RoomEditor() {
		setNewMode(true);
		setVoID(Util.getDefaultObjectID());
		setViewTitle(Util.getString("room_editor_title"));
		initComponents(null);
		initSwing();
		initDock();
	}

	/**
	 * Stored-room constructor: vo must be non-null, since getId and getName are called on it
	 * directly. It clears the 2D data box and the 3D objects before parsing vo.getData(), so the
	 * editor then holds only the stored elements.
	 */
	public RoomEditor(RoomVO vo) {
		setNewMode(false);
		setVoID(vo.getId());
		setViewTitle(Util.getString("room_editor_title_prefix") + vo.getName());
		initComponents(vo);
		initSwing();
		initDock();
		network2d.getDataBox().clear();
		network3d.clearObject3D();
		network2d.getDataBox().parseXML(vo.getData());
	}

	/**
	 * Order matters here: network2d comes from floor2d, and network3d, the sheet and settingPane
	 * are all built on those same objects, so every view shares one data box and one floor. Stored
	 * floor settings are applied before the floor is set as the 2D background.
	 */
	private void initComponents(RoomVO vo) {
		floor2d = new Floor2D();
		network2d = floor2d.getNetwork2D();
		if (vo != null) {
			updateFloor2D(vo.getFloor());
		}
		network2d.setNetworkBackground(floor2d);
		network3d = new Network3D(network2d, floor2d, 400, 200);
		sheet = new PropertySheet3D(network2d.getDataBox());
		sheetPane = new TPropertySheetPane(sheet);
		settingPane = new SettingPane(floor2d, network3d, 2);
		if (vo != null) {
			settingPane.setRoomName(vo.getName());
		}
	}

	private void initSwing() {
		JButton btnCreateObject = new JButton(Util.getString("create_new_3d_object_button"));
		btnCreateObject.setIcon(Util.getIcon("new_16.png"));
		btnCreateObject.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Element3D element = createObject3D();
				// The new element is ten grid units wide and ten high; for example, a grid unit of
				// 20 gives a 200 by 200 element.
				element.setSize(network2d.getGridUnitSize() * 10, network2d.getGridUnitSize() * 10);
				network2d.getDataBox().addElement(element);
			}
		});
		network2d.getNetwork().getToolbar().add(btnCreateObject);
		JButton btnSave = new JButton(Util.getString("save_3d_room_button"));
		btnSave.setIcon(Util.getIcon("save.gif"));
		network2d.getNetwork().getToolbar().add(btnSave);
		btnSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
	}

	/**
	 * A null floor leaves the Floor2D defaults as they are. This is the field-by-field mirror of
	 * createFloorVO, so a floor property added to one method must be added to the other or it will
	 * not survive a save and reload.
	 */
	private void updateFloor2D(FloorVO vo) {
		if (vo != null) {
			floor2d.setFloorGridSpanCount(vo.getFloorGridSpanCount());
			floor2d.setFloorGridColor(vo.getFloorGridColor());
			floor2d.setFloorGridStroke(vo.getFloorGridStroke());
			floor2d.setFloorBlockColor1(vo.getFloorBlockColor1());
			floor2d.setFloorBlockColor2(vo.getFloorBlockColor2());
			floor2d.setFloorRowGridCount(vo.getFloorRowGridCount());
			floor2d.setFloorColumnGridCount(vo.getFloorColumnGridCount());
			floor2d.setLeftSideColor(vo.getLeftSideColor());
			floor2d.setRightSideColor(vo.getRightSideColor());
			floor2d.setDeepGrid(vo.getDeepGrid());
			floor2d.setUseTexture(vo.isUseTexture());
			floor2d.setTextureImage(vo.getTextureImage());
		}
	}

	/**
	 * Takes a snapshot of the current Floor2D settings into a fresh FloorVO for saving.
	 */
	private FloorVO createFloorVO() {
		FloorVO vo = new FloorVO();
		vo.setFloorGridSpanCount(floor2d.getFloorGridSpanCount());
		vo.setFloorGridColor(floor2d.getFloorGridColor());
		vo.setFloorGridStroke(floor2d.getFloorGridStroke());
		vo.setFloorBlockColor1(floor2d.getFloorBlockColor1());
		vo.setFloorBlockColor2(floor2d.getFloorBlockColor2());
		vo.setFloorRowGridCount(floor2d.getFloorRowGridCount());
		vo.setFloorColumnGridCount(floor2d.getFloorColumnGridCount());
		vo.setLeftSideColor(floor2d.getLeftSideColor());
		vo.setRightSideColor(floor2d.getRightSideColor());
		vo.setDeepGrid(floor2d.getDeepGrid());
		vo.setUseTexture(floor2d.isUseTexture());
		vo.setTextureImage(floor2d.getTextureImage());
		return vo;
	}

	/**
	 * The four views are registered in the ViewMap under indexes 0 to 3. The layout puts settings
	 * beside the 2D view at 30/70, puts that pair beside the property sheet at 75/25, and stacks
	 * this row over the 3D view at half height each. The theme properties are added as a super
	 * object, and then the title bar style properties.
	 */
	private void initDock() {
		View settingView = new View(Util.getString("room_global_settings"), null, settingPane);
		View pane2DView = new View(Util.getString("room_2d_view"), null, new JScrollPane(network2d));
		View sheetView = new View(Util.getString("room_properties"), null, sheetPane);
		View pane3DView = new View(Util.getString("room_3d_view"), null, network3d);
		ViewMap viewMap = new ViewMap();
		viewMap.addView(0, settingView);
		viewMap.addView(1, pane2DView);
		viewMap.addView(2, sheetView);
		viewMap.addView(3, pane3DView);
		RootWindow rootWindow = DockingUtil.createRootWindow(viewMap, true);
		SplitWindow settingSplit = new SplitWindow(true, 0.3f, settingView, pane2DView);
		SplitWindow view2dSplit = new SplitWindow(true, 0.75f, settingSplit, sheetView);
		SplitWindow rootSplit = new SplitWindow(false, 0.5f, view2dSplit, pane3DView);
		rootWindow.setWindow(rootSplit);
		DockingWindowsTheme theme = new ShapedGradientDockingTheme();
		rootWindow.getRootWindowProperties().addSuperObject(theme.getRootWindowProperties());
		RootWindowProperties titleBarStyleProperties = PropertiesUtil.createTitleBarStyleRootWindowProperties();
		rootWindow.getRootWindowProperties().addSuperObject(titleBarStyleProperties);
		add(rootWindow, BorderLayout.CENTER);
	}

	/**
	 * Clears the 2D selection and marks the new node selected before the caller adds it, then
	 * moves focus to the 2D canvas.
	 */
	private Element3D createObject3D() {
		Element3D node = new Element3D();
		network2d.getDataBox().getSelectionModel().clearSelection();
		node.setSelected(true);
		network2d.getNetwork().getCanvas().requestFocus();
		return node;
	}

	/**
	 * New mode builds a RoomVO without an id; otherwise the stored id is reused so the server
	 * writes over the same record.
	 */
	private void save() {
		RoomVO vo = null;
		if (isNewMode()) {
			vo = new RoomVO();
		}
		else {
			vo = new RoomVO(getVoID());
		}
		vo.setName(settingPane.getRoomName());
		vo.setFloor(createFloorVO());
		try {
			// The saved XML comes from network3d, and the stored-room constructor later parses
			// that same string into the 2D data box.
			String xml = network3d.toXML(true);
			vo.setData(xml);
			// After addRoom the editor leaves new mode and keeps vo.getId(), so a second save
			// calls updateRoom instead of adding a duplicate. If serialization or the server
			// throws, an error is shown and the mode stays unchanged.
			if (isNewMode()) {
				ServerFactory.getServer().addRoom(vo);
				setNewMode(false);
				setVoID(vo.getId());
			}
			else {
				ServerFactory.getServer().updateRoom(vo);
			}
			Util.showSuccess(this);
		}
		catch (Exception ex) {
			Util.showException(this, ex);
		}
	}

	/**
	 * Repaints both the 2D and 3D views after their shared data has changed.
	 */
	public void updateNetwork() {
		network2d.getNetwork().repaint();
		network3d.repaint();
	}

	/**
	 * Returns the single Floor2D shared by the 2D and 3D views.
	 */
	public Floor2D getFloor2D() {
		return floor2d;
	}
}
