/*
 * Builds one Server per data source setting and checks that it stores and reads back each kind of
 * record. use sets all four properties before a reset, so getServer builds the server under test;
 * clearSettings removes them so that later tests start with none set. storeAndReadBack runs the
 * same add, update, list and read sequence for cards, racks, applications, topologies and rooms,
 * matching each stored record among the listed ones by id.
 */
package calralia.platform.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Collection;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each kind is added, updated, listed and read back through the Server that ServerFactory hands out
 * for the settings, in a temporary folder and in the MariaDB that .ci/run starts.
 */
public class ServerTest {
	/**
	 * The order matters: use pairs these keys by index with its values.
	 */
	private static final String[] SETTINGS = {"datasource", "file.path", "database.server", "database.port"};

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void clearSettings() {
		for (String key : SETTINGS) {
			System.clearProperty(key);
		}
		ServerFactory.reset();
	}

	private Server use(String datasource) {
		// The database host and port are set even for the file server.
		String[] values = {datasource, folder.getRoot().getPath(), "localhost", "3306"};
		for (int i = 0; i < SETTINGS.length; i++) {
			System.setProperty(SETTINGS[i], values[i]);
		}
		ServerFactory.reset();
		return ServerFactory.getServer();
	}

	@Test
	public void fileSystemServerStoresEveryKindInTheFolderSet() throws Exception {
		Server server = use("file");
		assertTrue(server instanceof FileSystemServer);
		storeAndReadBack(server);
		// The room folder holds a single entry after the room's add and update, so the update
		// rewrote the entry instead of adding one.
		assertEquals(1, new File(folder.getRoot(), "room").list().length);

		// Only the data source changes here, and after a reset the factory hands out the database
		// server.
		System.setProperty("datasource", "database");
		ServerFactory.reset();
		assertTrue(ServerFactory.getServer() instanceof MySqlServer);
	}

	@Test
	public void mySqlServerStoresEveryKind() throws Exception {
		Server server = use("database");
		assertTrue(server instanceof MySqlServer);
		storeAndReadBack(server);
	}

	/** Adds, updates, lists and reads back one of each kind (and deletes the card). */
	private void storeAndReadBack(Server server) throws Exception {
		CardVO card = new CardVO();
		card.setData("<card/>");
		server.addCard(card);
		card.setName("card");
		card.setModel("c2");
		card.setData("<card2/>");
		// The update keeps the id from the add, so the reads below find the updated data under
		// that id.
		server.updateCard(card);
		assertEquals("<card2/>", server.getCardData(card.getId()));
		assertEquals("c2", find(server.getAllCardInfo(), card).getModel());
		assertEquals("<card2/>", find(server.getAllCards(), card).getData());
		server.deleteCard(card.getId());
		// After the delete, the card is missing from getAllCards.
		assertNull(find(server.getAllCards(), card));

		RackVO rack = new RackVO();
		rack.setData("<rack/>");
		server.addRack(rack);
		rack.setVendor("v2");
		rack.setData("<rack2/>");
		server.updateRack(rack);
		assertEquals("<rack2/>", server.getRackData(rack.getId()));
		assertEquals("<rack2/>", server.getRackByID(rack.getId()).getData());
		assertEquals("<rack2/>", find(server.getAllRacks(), rack).getData());
		assertEquals("v2", find(server.getAllRackInfo(), rack).getVendor());

		AppVO app = new AppVO();
		// Topology id -1 is given to an application that is not tied to any topology.
		app.setTopoID(-1);
		app.setDockLayoutData(new byte[] {1});
		server.addApplication(app);
		app.setTitle("app2");
		app.setDockLayoutData(new byte[] {2, 3});
		server.updateApplication(app);
		assertEquals("app2", find(server.getAllAppInfo(), app).getTitle());
		// The layout bytes are compared by content, so the update replaced the whole array.
		assertArrayEquals(new byte[] {2, 3}, server.getAppDockLayoutData(app.getId()));

		TopoVO topo = new TopoVO();
		topo.setData("<topo/>");
		server.addTopo(topo);
		topo.setName("topo2");
		topo.setData("<topo2/>");
		server.updateTopo(topo);
		assertEquals("topo2", find(server.getAllTopoInfo(), topo).getName());
		assertEquals("<topo2/>", server.getTopoData(topo.getId()));

		RoomVO room = new RoomVO();
		room.setData("<room/>");
		server.addRoom(room);
		room.setName("room2");
		room.setData("<room2/>");
		// The floor is first set only on the update, and the listed room carries the floor's row
		// count.
		room.setFloor(new FloorVO());
		room.getFloor().setFloorRowGridCount(7);
		server.updateRoom(room);
		assertEquals("room2", find(server.getAllRoomInfo(), room).getName());
		assertEquals(7, find(server.getAllRoomInfo(), room).getFloor().getFloorRowGridCount());
		assertEquals("<room2/>", server.getRoomData(room.getId()));

		try {
			// The id -1 was never stored, and any exception passes the test.
			server.getRoomData(-1);
			fail("a room never stored was read");
		} catch (Exception expected) {
		}
	}

	private static <T extends VO> T find(Collection<T> all, VO vo) {
		for (T each : all) {
			// The ids are compared with equals, so the object types must match; the generated ids
			// are UUID strings.
			if (each.getId().equals(vo.getId())) {
				return each;
			}
		}
		return null;
	}
}
