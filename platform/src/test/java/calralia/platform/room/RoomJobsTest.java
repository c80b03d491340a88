/*
 * These tests check the room editor opened from the main window: its four panes, creating a 3D
 * object, editing the object in the property sheet, the floor spinners and colour buttons, and
 * saving and reopening a room. Labels are looked up through Util.getString keys, so the tests
 * follow the displayed text. The helpers find the control after a label and change it on the event
 * thread, and saved rooms are read back through server().
 */
package calralia.platform.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

import calralia.Element;
import calralia.TDataBox;
import calralia.network.d3.Element3D;
import calralia.network.d3.Floor2D;
import calralia.network.d3.Network2D;
import calralia.network.d3.Network3D;
import calralia.network.d3.PropertySheet3D;
import calralia.network.d3.SettingPane;
import calralia.platform.GuiTestSupport;
import calralia.platform.Main;
import calralia.platform.Util;
import calralia.platform.server.RoomVO;

public class RoomJobsTest extends GuiTestSupport {

	private RoomEditor newRoom(Main main) throws Exception {
		click(main, "New Room");
		return find(main, RoomEditor.class, e -> true);
	}

	private Element3D createObject(RoomEditor editor) throws Exception {
		click(editor, Util.getString("create_new_3d_object_button"));
		// The button appends the new object, so the last element is the one just created.
		List<Element> elements = box(editor).getElements();
		return (Element3D) elements.get(elements.size() - 1);
	}

	private static TDataBox box(RoomEditor editor) {
		// The objects live in the 2D plan's box.
		return editor.getFloor2D().getNetwork2D().getDataBox();
	}

	private static void spin(RoomEditor editor, String key, int value) throws Exception {
		JSpinner spinner = after(editor, Util.getString(key), JSpinner.class);
		edt(() -> {
			// Setting the value on the event thread fires the spinner's change listeners, as a
			// user's change would.
			spinner.setValue(value);
			return null;
		});
	}

	/** The property sheet's row with that display name. */
	private static int row(JTable sheet, String key) {
		for (int row = 0; row < sheet.getRowCount(); row++) {
			// Rows are matched on their column-0 display text. A missing row fails with the key as
			// the message.
			if (Util.getString(key).equals(sheet.getValueAt(row, 0))) {
				return row;
			}
		}
		throw new AssertionError(key);
	}

	/** Sets the value of the property sheet's row with that display name, as a user types it. */
	private static void edit(RoomEditor editor, String key, Object value) throws Exception {
		JTable sheet = find(editor, PropertySheet3D.class, s -> true);
		edt(() -> {
			// Column 1 holds the value; a string such as "42" is given where a user would type a
			// number, so the sheet's own conversion runs.
			sheet.setValueAt(value, row(sheet, key), 1);
			return null;
		});
	}

	/** Presses the labelled colour button and cancels the colour chooser that it opens. */
	private static void cancelColor(RoomEditor editor, String key) throws Exception {
		// doClick waits while the modal colour chooser is open, so the press is posted with
		// invokeLater and the test thread stays free to find the chooser and cancel it.
		FutureTask<Void> press = new FutureTask<Void>(after(editor, Util.getString(key), JButton.class)::doClick, null);
		SwingUtilities.invokeLater(press);
		JColorChooser chooser;
		while ((chooser = findAnywhere(JColorChooser.class, c -> true)) == null) {
			Thread.sleep(50);
		}
		// The cancel text comes from UIManager, so the button is found in whatever locale the
		// chooser uses.
		click(SwingUtilities.getWindowAncestor(chooser), UIManager.getString("ColorChooser.cancelText"));
		// The wait ends once doClick has returned after the cancel; a failure inside it is
		// rethrown here, and the wait gives up after 10 seconds.
		press.get(10, TimeUnit.SECONDS);
	}

	private static List<Color> colors(Floor2D floor) {
		// The five colours are listed in the same order as the buttons in the colour test.
		return Arrays.asList(floor.getFloorBlockColor1(), floor.getFloorBlockColor2(), floor.getLeftSideColor(),
			floor.getRightSideColor(), floor.getFloorGridColor());
	}

	@Test
	public void newRoomShowsSettings2DPlanPropertiesAnd3DView() throws Exception {
		RoomEditor editor = newRoom(start());
		assertEquals(Util.getString("room_editor_title"), editor.getViewTitle());
		for (Class<?> part : Arrays.asList(SettingPane.class, Network2D.class, PropertySheet3D.class, Network3D.class)) {
			assertNotNull(part.getName(), find(editor, part, c -> true));
		}
	}

	@Test
	public void createObjectAddsASelectedObjectTenGridUnitsWide() throws Exception {
		RoomEditor editor = newRoom(start());
		Element3D object = createObject(editor);
		// The box holds only the new object, which is selected, with width and height both 100.
		assertEquals(1, box(editor).size());
		assertTrue(object.isSelected());
		assertEquals(100, object.getWidth());
		assertEquals(100, object.getHeight());
	}

	@Test
	public void propertySheetShowsOnlyTheRoomPropertiesAndEditsTheObject() throws Exception {
		RoomEditor editor = newRoom(start());
		Element3D object = createObject(editor);
		JTable sheet = find(editor, PropertySheet3D.class, s -> true);
		for (int row = 0; row < sheet.getRowCount(); row++) {
			// No row is labelled "name" in any letter case: the sheet shows only the room's own
			// properties.
			assertTrue(String.valueOf(sheet.getValueAt(row, 0)), !"name".equalsIgnoreCase(String.valueOf(sheet.getValueAt(row, 0))));
		}
		// The height row sets the object's deep value, and the top-visible row sets whether its
		// top is painted.
		edit(editor, "element3d_height", "42");
		edit(editor, "element3d_top_visible", Boolean.FALSE);
		edit(editor, "element3d_left_image_bounds", new int[] {1, 2, 3, 4});
		assertEquals(42, object.getDeep());
		assertEquals(false, object.isPaintTop());
		assertEquals("[1, 2, 3, 4]", Arrays.toString(object.getLeftImageBounds()));

		// bounds typed that are no numbers stay in the editor, and a new selection drops them
		edt(() -> {
			// "1, x" is not a list of numbers, so stopCellEditing refuses and the editor stays
			// open.
			sheet.editCellAt(row(sheet, "element3d_left_image_bounds"), 1);
			((JTextField) sheet.getEditorComponent()).setText("1, x");
			assertFalse(sheet.getCellEditor().stopCellEditing());
			// Clearing the selection ends the edit and empties the sheet, and the rejected bounds
			// never reach the object.
			box(editor).getSelectionModel().clearSelection();
			return null;
		});
		assertFalse(sheet.isEditing());
		assertEquals(0, sheet.getRowCount());
		assertEquals("[1, 2, 3, 4]", Arrays.toString(object.getLeftImageBounds()));
	}

	@Test
	public void floorSettingsChangeTheFloorAndTheGrid() throws Exception {
		RoomEditor editor = newRoom(start());
		spin(editor, "network_grid_unit_size", 20);
		spin(editor, "floor_grid_span_count", 4);
		spin(editor, "floor_grid_row_count", 8);
		spin(editor, "floor_deep", 3);
		// The grid unit size goes to the 2D network; the span, row and deep counts go to the
		// floor.
		assertEquals(20, editor.getFloor2D().getNetwork2D().getGridUnitSize());
		assertEquals(Arrays.asList(4, 8, 3), Arrays.asList(editor.getFloor2D().getFloorGridSpanCount(),
			editor.getFloor2D().getFloorRowGridCount(), editor.getFloor2D().getDeepGrid()));

		// a cancelled colour chooser keeps each colour
		List<Color> colors = colors(editor.getFloor2D());
		for (String key : Arrays.asList("floor_grid_color_1", "floor_grid_color_2", "3d_floor_left_side_color",
			"3d_floor_right_side_color", "floor_grid_color")) {
			cancelColor(editor, key);
		}
		// Cancelling each of the five choosers leaves every colour as it was.
		assertEquals(colors, colors(editor.getFloor2D()));
	}

	private RoomVO saveRoom(RoomEditor editor, String name) throws Exception {
		after(editor, Util.getString("room_name"), JTextField.class).setText(name);
		click(editor, Util.getString("save_3d_room_button"));
		// Exactly one room must exist after each save, so a later save must update the stored
		// room, not add another.
		List<RoomVO> rooms = (List<RoomVO>) server().getAllRoomInfo();
		assertEquals(1, rooms.size());
		return rooms.get(0);
	}

	@Test
	public void saveStoresNameFloorAndObjectsAndUpdatesOnTheSecondSave() throws Exception {
		RoomEditor editor = newRoom(start());
		// The location is set on the element directly, not through the sheet.
		createObject(editor).setLocation(30, 40);
		spin(editor, "floor_grid_column_count", 12);
		saveRoom(editor, "Hall");
		RoomVO room = saveRoom(editor, "Hall 2");
		// Each save ends with a "Saved." dialog.
		assertEquals("[Saved., Saved.]", messages.toString());
		assertEquals("Hall 2", room.getName());
		assertEquals(12, room.getFloor().getFloorColumnGridCount());
		TDataBox read = new TDataBox();
		// The room data is parsed back into a fresh box to check the stored object and its
		// position.
		read.parseXML(server().getRoomData(room.getId()));
		Element3D object = (Element3D) read.getElements().get(0);
		assertEquals(Arrays.asList(1, 30, 40), Arrays.asList(read.size(), object.getX(), object.getY()));
	}

	@Test
	public void openingASavedRoomBringsBackItsFloorAndObjects() throws Exception {
		Main main = start();
		RoomEditor editor = newRoom(main);
		createObject(editor);
		edit(editor, "element3d_height", "42");
		saveRoom(editor, "Hall");
		// Refresh lists the room after the first save; the second save changes only the row count,
		// which the reopened room must show.
		click(main, "Refresh");
		spin(editor, "floor_grid_row_count", 16);
		saveRoom(editor, "Hall");
		// The point (5, 5) hits the first row, which is the only saved room.
		doubleClick(find(main, RoomInfoList.class, l -> true), 5, 5);
		RoomEditor opened = (RoomEditor) find(main, JTabbedPane.class, t -> true).getSelectedComponent();
		assertEquals(Util.getString("room_editor_title_prefix") + "Hall", opened.getViewTitle());
		assertEquals(16, opened.getFloor2D().getFloorRowGridCount());
		// The deep value set before the first save is still there after the second save and
		// reopening.
		assertEquals(42, ((Element3D) box(opened).getElements().get(0)).getDeep());
		assertEquals("Hall", after(opened, Util.getString("room_name"), JTextField.class).getText());
	}
}
