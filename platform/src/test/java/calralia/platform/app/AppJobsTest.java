/*
 * These tests check the application editor as opened from the main window: the saved-application
 * list, a new editor's demo network and topology list, docking views by component type, replacing
 * the box by choosing a topology, drill-down into a rack, save and reopen, and running the layout
 * in its own frame. Topologies and racks are written straight through server() before start(), so
 * the editor finds them when it opens. The helpers drive the controls as a user would, and
 * GuiTestSupport answers each dialog and keeps its message.
 */
package calralia.platform.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

import net.infonode.docking.RootWindow;

import calralia.Chassis;
import calralia.Element;
import calralia.Node;
import calralia.TDataBox;
import calralia.list.TList;
import calralia.network.TNetwork;
import calralia.platform.GuiTestSupport;
import calralia.platform.Main;
import calralia.platform.Util;
import calralia.platform.common.AbstractDataList;
import calralia.platform.server.AppVO;
import calralia.platform.server.RackVO;
import calralia.platform.server.ServerFactory;
import calralia.platform.server.TopoVO;
import calralia.platform.topo.TopoInfoComboBox;
import calralia.table.TAlarmTable;

public class AppJobsTest extends GuiTestSupport {

	/** Saves a topology of one node, which carries the rack id when one is given. */
	private TopoVO saveTopo(String name, String nodeName, Object rackID) throws Exception {
		TDataBox box = new TDataBox();
		Node node = new Node();
		node.setName(nodeName);
		// The node sits at (50, 60), so the double-clicks at (55, 65) in the drill-down test land
		// on it.
		node.setLocation(50, 60);
		// A null rack id marks a plain node; only a topology saved with a rack id can be drilled
		// into.
		node.putClientProperty(Util.TOPO_ELEMENT_RACK_ID, rackID);
		box.addElement(node);
		TopoVO topo = new TopoVO();
		topo.setName(name);
		topo.setData(box.toXML(false));
		// The id comes from VO's constructor and is kept on topo, so callers compare it with a
		// saved application's topology id.
		server().addTopo(topo);
		return topo;
	}

	private AppEditor newApplication(Main main) throws Exception {
		click(main, "New Application");
		// If several editors are open, the first AppEditor in tree order is returned.
		return find(main, AppEditor.class, e -> true);
	}

	private void addComponent(AppEditor editor, String title, int type) throws Exception {
		// The add-component dialog's message is an Object[] in which index 1 is the title field
		// and index 3 the type combo. The type index follows
		// ComponentFactory.getAllComponentFactories, as the docking test shows, and the filler is
		// cleared after the click so that later dialogs keep their defaults.
		dialogFiller = pane -> {
			Object[] message = (Object[]) pane.getMessage();
			((JTextField) message[1]).setText(title);
			((JComboBox<?>) message[3]).setSelectedIndex(type);
		};
		click(editor, "Add Component");
		dialogFiller = null;
	}

	private void chooseTopology(AppEditor editor, int index) throws Exception {
		TopoInfoComboBox combo = find(editor, TopoInfoComboBox.class, c -> true);
		edt(() -> {
			// Selecting by index fires the combo's action event, and TopoInfoComboBox selects the
			// matching element in its own box before the listeners run; the index follows the
			// server's topology order.
			combo.setSelectedIndex(index);
			return null;
		});
	}

	private void type(AppEditor editor, String label, String text) {
		// The text is set from the test thread directly, without going through edt.
		after(editor, label, JTextField.class).setText(text);
	}

	@Test
	public void startListsTheSavedApplicationsAndOpensEditorsInTabs() throws Exception {
		AppVO app = new AppVO();
		app.setName("Saved app");
		// An empty dock layout and topology id -1 are enough, because this test only looks at the
		// list.
		app.setDockLayoutData(new byte[0]);
		app.setTopoID(-1);
		server().addApplication(app);
		Main main = start();
		TList apps = find(main, TList.class, l -> true);
		assertEquals(Arrays.asList("Saved app"), names(apps.getDataBox()));
		click(main, "New Room");
		click(main, "New Application");
		JTabbedPane tabs = find(main, JTabbedPane.class, t -> true);
		// The tabs keep the order in which the editors were opened, so the room editor comes
		// first.
		assertEquals(Util.getString("room_editor_title"), tabs.getTitleAt(0));
		assertEquals("Application Editor", tabs.getTitleAt(1));
	}

	@Test
	public void newApplicationHoldsTheDemoNetworkAndTheSavedTopologies() throws Exception {
		saveTopo("Backbone", "Core", null);
		AppEditor editor = newApplication(start());
		TDataBox box = editor.getDataBox();
		// Even with a saved topology, a new editor starts on the demo box: two named elements and
		// one unnamed element, with ten alarms.
		assertEquals(Arrays.asList("Paris", "New York", null), names(box));
		assertEquals(10, box.getAlarmModel().getAlarms().size());
		// The last alarm is raised on the second element, New York.
		assertEquals(box.getElements().get(1).getID(), box.getAlarmModel().getAlarms().get(9).getElementID());
		TopoInfoComboBox topologies = find(editor, TopoInfoComboBox.class, c -> true);
		// getBounds is relative to the parent, so a rectangle of the parent's size at the origin
		// checks that the combo lies fully inside it.
		assertTrue(edt(() -> new Rectangle(topologies.getParent().getSize()).contains(topologies.getBounds())));
		// The list holds only the one saved topology, not the demo network.
		assertEquals(1, topologies.getItemCount());
		assertEquals("Backbone", topologies.getItemAt(0).toString());

		// loading again lists the topologies saved since, each once in the list and in the box
		saveTopo("Office", "Lyon", null);
		edt(() -> {
			// loadTopo clears the box and builds a new model, so reloading gives 2 entries rather
			// than 3.
			topologies.loadTopo();
			return null;
		});
		assertEquals(2, topologies.getItemCount());
		assertEquals(2, topologies.getDataBox().size());
	}

	@Test
	public void addComponentDocksAViewOfTheBoxForEachType() throws Exception {
		AppEditor editor = newApplication(start());
		ComponentFactory[] factories = ComponentFactory.getAllComponentFactories();
		for (int i = 0; i < factories.length; i++) {
			// Type i is paired with factory i, so each pass adds exactly one view of that type.
			addComponent(editor, "View " + i, i);
			// The factory's name serves as the failure message, naming the type whose view did not
			// dock.
			assertNotNull(factories[i].getName(), findAnywhere(factories[i].getComponentClass(), c -> true));
		}
		// Lists of type AbstractDataList are skipped so that the docked list view is found; its 3
		// rows match the demo box's three elements.
		assertEquals(3, findAnywhere(TList.class, l -> !(l instanceof AbstractDataList)).getModel().getSize());
		// The alarm table shows one row for each of the demo box's ten alarms.
		assertEquals(10, findAnywhere(TAlarmTable.class, t -> true).getRowCount());
	}

	@Test
	public void choosingATopologyReplacesTheBoxWithItsData() throws Exception {
		saveTopo("Backbone", "Core", null);
		AppEditor editor = newApplication(start());
		chooseTopology(editor, 0);
		// Choosing the topology replaces the demo elements with the topology's single node.
		assertEquals(Arrays.asList("Core"), names(editor.getDataBox()));
		// The demo alarms go with the old box, leaving none.
		assertEquals(0, editor.getDataBox().getAlarmModel().getAlarms().size());
	}

	@Test
	public void doubleClickOnARackElementDrillsDownOnce() throws Exception {
		TDataBox rackBox = new TDataBox();
		Node card = new Node();
		card.setName("Card 1");
		rackBox.addElement(card);
		RackVO rack = new RackVO();
		rack.setData(rackBox.toXML(false));
		server().addRack(rack);
		// Only Backbone's node carries the rack id; Office's node has none.
		saveTopo("Backbone", "Core", rack.getId());
		saveTopo("Office", "Lyon", null);
		AppEditor editor = newApplication(start());
		// The order of the topologies comes from the server, so indexes are looked up by name
		// instead of being fixed.
		List<String> topologies = names(find(editor, TopoInfoComboBox.class, c -> true).getDataBox());
		chooseTopology(editor, topologies.indexOf("Backbone"));
		// Type 0 docks a network view, which is the TNetwork found next.
		addComponent(editor, "Network", 0);
		TNetwork network = findAnywhere(TNetwork.class, n -> true);
		Element core = editor.getDataBox().getElements().get(0);
		doubleClick(network.getCanvas(), 55, 65);
		// The second double-click at the same point must not add a second chassis; the drill-down
		// happens only once.
		doubleClick(network.getCanvas(), 55, 65);
		assertEquals(1, core.getChildren().size());
		Chassis chassis = (Chassis) core.getChildren().get(0);
		assertEquals("Card 1", chassis.getChildren().get(0).getName());
		// The network now shows the chassis built from the rack's data.
		assertSame(chassis, network.getCurrentSubNetwork());

		chooseTopology(editor, topologies.indexOf("Office"));
		doubleClick(network.getCanvas(), 55, 65);
		// Office's node has no rack, so a double-click only leaves it selected.
		assertTrue(editor.getDataBox().getElements().get(0).isSelected());
		chooseTopology(editor, topologies.indexOf("Backbone"));
		doubleClick(network.getCanvas(), 55, 65);
		// Choosing Backbone again loads new elements, so drill-down builds a fresh chassis under
		// the new Core node.
		assertSame(editor.getDataBox().getElements().get(0).getChildren().get(0), network.getCurrentSubNetwork());
	}

	@Test
	public void saveStoresTheApplicationAndUpdatesItOnTheSecondSave() throws Exception {
		TopoVO topo = saveTopo("Backbone", "Core", null);
		AppEditor editor = newApplication(start());
		// Type 6 docks a list view, so the layout that is saved has content to store.
		addComponent(editor, "List", 6);
		type(editor, "Application Name:", "NMS");
		type(editor, "Application Title:", "Network");
		type(editor, "Application Description:", "Demo");
		chooseTopology(editor, 0);
		click(editor, "Save");
		type(editor, "Application Name:", "NMS 2");
		// The second save updates the stored application instead of adding one, which the count of
		// 1 below confirms.
		click(editor, "Save");
		// Each save ends with a "Saved." dialog, which the answerer records.
		assertEquals("[Saved., Saved.]", messages.toString());
		List<AppVO> apps = (List<AppVO>) server().getAllAppInfo();
		assertEquals(1, apps.size());
		AppVO app = apps.get(0);
		// With only one topology saved, index 0 is Backbone, so the stored topology id is its id.
		assertEquals(Arrays.asList("NMS 2", "Network", "Demo", topo.getId()),
			Arrays.asList(app.getName(), app.getTitle(), app.getDescription(), app.getTopoID()));
		// The dock layout bytes are stored apart from the listed fields and read back by the
		// application's id.
		assertTrue(server().getAppDockLayoutData(app.getId()).length > 0);
	}

	@Test
	public void saveRefusedByTheServerShowsTheError() throws Exception {
		AppEditor editor = newApplication(start());
		File notAFolder = new File(folder, "file");
		notAFolder.createNewFile();
		// A plain file at file.path makes the server's folder creation fail; the reset comes after
		// the editor opened, so only the save uses the new setting.
		System.setProperty("file.path", notAFolder.getPath());
		ServerFactory.reset();
		click(editor, "Save");
		assertEquals(1, messages.size());
		// The server's error text reaches the dialog; it is also the assertion's failure message.
		assertTrue(messages.get(0), messages.get(0).contains("can not create path"));
	}

	@Test
	public void openingASavedApplicationBringsBackItsViewsFieldsAndTopology() throws Exception {
		saveTopo("Backbone", "Core", null);
		Main main = start();
		AppEditor editor = newApplication(main);
		addComponent(editor, "List", 6);
		type(editor, "Application Name:", "NMS");
		type(editor, "Application Description:", "first");
		chooseTopology(editor, 0);
		click(editor, "Save");
		// Refresh reloads the list after the first save, and the second save must update that same
		// stored application.
		click(main, "Refresh");
		type(editor, "Application Description:", "second");
		click(editor, "Save");
		TList apps = find(main, TList.class, l -> true);
		// The point (5, 5) hits the first row, which is the only saved application.
		doubleClick(apps, 5, 5);
		AppEditor opened = (AppEditor) find(main, JTabbedPane.class, t -> true).getSelectedComponent();
		assertEquals("Application Editor - NMS", opened.getViewTitle());
		assertEquals("NMS", after(opened, "Application Name:", JTextField.class).getText());
		// The reopened editor shows the description from the second save, so the update was
		// stored.
		assertEquals("second", after(opened, "Application Description:", JTextField.class).getText());
		assertEquals("Backbone", find(opened, TopoInfoComboBox.class, c -> true).getSelectedItem().toString());
		// The list view whose box is the reopened editor's box shows the topology's node, so the
		// layout and the topology were both restored.
		TList view = findAnywhere(TList.class, l -> l.getDataBox() == opened.getDataBox());
		assertEquals(Arrays.asList("Core"), names(view.getDataBox()));
	}

	@Test
	public void runShowsTheLayoutInAFrameAndGivesItBackOnExit() throws Exception {
		AppEditor editor = newApplication(start());
		type(editor, "Application Title:", "Network");
		RootWindow layout = find(editor, RootWindow.class, r -> true);
		// Run moves the layout into a new frame titled with the application title.
		click(editor, "Run");
		JFrame frame = (JFrame) Arrays.stream(Frame.getFrames())
			.filter(f -> f.isShowing() && "Network".equals(f.getTitle())).findFirst().get();
		assertSame(frame, SwingUtilities.getWindowAncestor(layout));
		// The run frame has a toolbar of 10 components and a System menu.
		assertEquals(10, find(frame, JToolBar.class, t -> true).getComponentCount());
		assertEquals("System", frame.getJMenuBar().getMenu(0).getText());
		edt(() -> {
			// The first System item closes the run frame.
			frame.getJMenuBar().getMenu(0).getItem(0).doClick();
			return null;
		});
		// An empty edt job waits for the events queued by the close, so the layout is back in the
		// editor before the check.
		edt(() -> null);
		assertSame(editor, layout.getParent());
	}
}
