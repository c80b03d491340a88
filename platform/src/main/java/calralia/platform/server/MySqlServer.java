/*
 * Persists cards, racks, applications, topologies and rooms in the MySQL tables tw_card, tw_rack,
 * tw_app, tw_topo and tw_room, implementing Server. Each public method opens its own JDBC
 * connection through createConnection, runs one statement, then closes the statement and the
 * connection. The only state shared between calls is the five connection settings. Card, rack,
 * topology and room data go through Util.encodeBase64 on write and Util.decodeBase64 on read.
 * Application dock layouts are stored as raw binary, and room floors as XMLEncoder text. Insert
 * methods write the database-generated key back into the value object.
 */
package calralia.platform.server;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import calralia.platform.Util;

/**
 * Database server, reading/writing information to and from the database.
 * 
 */
public class MySqlServer implements Server {

	private String server;

	private String port;

	private String dbName;

	private String username;

	private String password;

	/**
	 * Reads all five settings from Util once, so a changed configuration reaches only a new
	 * instance, which is what ServerFactory.reset creates.
	 */
	public MySqlServer() {
		server = Util.getDatabaseServer();
		port = Util.getDatabasePort();
		dbName = Util.getDatabaseName();
		username = Util.getDatabaseUserName();
		password = Util.getDatabasePassword();
	}

	private Connection createConnection() throws Exception {
		// Loads the MySQL driver class so that DriverManager can find it before the connection is
		// requested.
		Class.forName("com.mysql.jdbc.Driver");
		StringBuilder sb = new StringBuilder();
		sb.append("jdbc:mysql://").append(server).append(":").append(port).append("/").append(dbName);
		String url = sb.toString();
		return DriverManager.getConnection(url, username, password);
	}

	/**
	 * Inserts a card, storing any null text field as an empty string, then copies the generated
	 * key into card through setGeneratedID.
	 */
	public void addCard(CardVO card) throws Exception {
		Connection connection = createConnection();
		String sql = "insert tw_card (name, description, vendor, model, data) values (?, ?, ?, ?, ?)";
		PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		statement.setString(1, getNotNullString(card.getName()));
		statement.setString(2, getNotNullString(card.getDescription()));
		statement.setString(3, getNotNullString(card.getVendor()));
		statement.setString(4, getNotNullString(card.getModel()));
		// The data is passed to Util.encodeBase64 before null is mapped to empty, and getAllCards,
		// getCardData and the rack equivalents undo it with Util.decodeBase64, so the two must
		// stay paired.
		statement.setString(5, getNotNullString(Util.encodeBase64(card.getData())));
		statement.execute();
		// Must run before statement.close(), because closing the statement also closes its
		// generated-keys result set.
		setGeneratedID(statement, card);
		statement.close();
		connection.close();
	}

	/**
	 * Overwrites every column of the row whose id equals card.getId(); fields left null on card
	 * become empty strings rather than keeping their stored values.
	 */
	public void updateCard(CardVO card) throws Exception {
		Connection connection = createConnection();
		String sql = "update tw_card set name= ?, description= ?, vendor= ?, model= ?, data= ? where id = ?";
		PreparedStatement statement = connection.prepareStatement(sql);
		statement.setString(1, getNotNullString(card.getName()));
		statement.setString(2, getNotNullString(card.getDescription()));
		statement.setString(3, getNotNullString(card.getVendor()));
		statement.setString(4, getNotNullString(card.getModel()));
		statement.setString(5, getNotNullString(Util.encodeBase64(card.getData())));
		// setObject lets the driver pick the SQL type from the id object, so an Integer is bound
		// as an integer.
		statement.setObject(6, card.getId());
		statement.execute();
		statement.close();
		connection.close();
	}

	/**
	 * Binds the id as text through String.valueOf, so Integer 7 is sent as "7"; when no row
	 * matches, nothing is removed and no error is raised.
	 */
	public void deleteCard(Object cardID) throws Exception {
		Connection connection = createConnection();
		String sql = "delete from tw_card where id=?";
		PreparedStatement statement = connection.prepareStatement(sql);
		statement.setString(1, String.valueOf(cardID));
		statement.execute();
		statement.close();
		connection.close();
	}

	/**
	 * Follows the same steps as addCard against tw_rack, including writing the generated key into
	 * rack.
	 */
	public void addRack(RackVO rack) throws Exception {
		Connection connection = createConnection();
		String sql = "insert tw_rack (name, description, vendor, model, data) values (?, ?, ?, ?, ?)";
		PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		statement.setString(1, getNotNullString(rack.getName()));
		statement.setString(2, getNotNullString(rack.getDescription()));
		statement.setString(3, getNotNullString(rack.getVendor()));
		statement.setString(4, getNotNullString(rack.getModel()));
		statement.setString(5, getNotNullString(Util.encodeBase64(rack.getData())));
		statement.execute();
		setGeneratedID(statement, rack);
		statement.close();
		connection.close();
	}

	/**
	 * Uses the same column mapping as updateCard against tw_rack, matching the row by
	 * rack.getId().
	 */
	public void updateRack(RackVO rack) throws Exception {
		Connection connection = createConnection();
		String sql = "update tw_rack set name= ?, description= ?, vendor= ?, model= ?, data= ? where id = ?";
		PreparedStatement statement = connection.prepareStatement(sql);
		statement.setString(1, getNotNullString(rack.getName()));
		statement.setString(2, getNotNullString(rack.getDescription()));
		statement.setString(3, getNotNullString(rack.getVendor()));
		statement.setString(4, getNotNullString(rack.getModel()));
		statement.setString(5, getNotNullString(Util.encodeBase64(rack.getData())));
		statement.setObject(6, rack.getId());
		statement.execute();
		statement.close();
		connection.close();
	}

	/**
	 * Loads every card row with decoded data into a Vector, in the order the query returns; an
	 * empty table yields an empty collection.
	 */
	public Collection<CardVO> getAllCards() throws Exception {
		Connection conn = createConnection();
		Statement statement = conn.createStatement();
		String sql = "select * from tw_card";
		ResultSet rs = statement.executeQuery(sql);
		Vector<CardVO> lst = new Vector<CardVO>();
		while (rs.next()) {
			String id = rs.getString("id");
			String name = rs.getString("name");
			String description = rs.getString("description");
			String vendor = rs.getString("vendor");
			String model = rs.getString("model");
			String data = rs.getString("data");
			// The id column is read as text and parsed, so "12" becomes 12 for the CardVO
			// constructor.
			CardVO card = new CardVO(Integer.valueOf(id));
			card.setName(name);
			card.setDescription(description);
			card.setVendor(vendor);
			card.setModel(model);
			card.setData(Util.decodeBase64(data));
			lst.addElement(card);
		}
		statement.close();
		conn.close();
		return lst;
	}

	/**
	 * Lighter listing that selects no data column and never calls setData, so each card carries
	 * only id, name, description, vendor and model.
	 */
	public Collection<CardVO> getAllCardInfo() throws Exception {
		Connection conn = createConnection();
		Statement statement = conn.createStatement();
		String sql = "select id,name,description,vendor,model from tw_card";
		ResultSet rs = statement.executeQuery(sql);
		Vector<CardVO> lst = new Vector<CardVO>();
		while (rs.next()) {
			String id = rs.getString("id");
			String name = rs.getString("name");
			String description = rs.getString("description");
			String vendor = rs.getString("vendor");
			String model = rs.getString("model");
			CardVO card = new CardVO(Integer.valueOf(id));
			card.setName(name);
			card.setDescription(description);
			card.setVendor(vendor);
			card.setModel(model);
			lst.addElement(card);
		}
		statement.close();
		conn.close();
		return lst;
	}

	/**
	 * Loads every rack row, including its decoded data, in the same way getAllCards does.
	 */
	public Collection<RackVO> getAllRacks() throws Exception {
		Connection conn = createConnection();
		Statement statement = conn.createStatement();
		String sql = "select * from tw_rack";
		ResultSet rs = statement.executeQuery(sql);
		Vector<RackVO> lst = new Vector<RackVO>();
		while (rs.next()) {
			String id = rs.getString("id");
			String name = rs.getString("name");
			String description = rs.getString("description");
			String vendor = rs.getString("vendor");
			String model = rs.getString("model");
			String data = rs.getString("data");
			RackVO rack = new RackVO(Integer.valueOf(id));
			rack.setName(name);
			rack.setDescription(description);
			rack.setVendor(vendor);
			rack.setModel(model);
			rack.setData(Util.decodeBase64(data));
			lst.addElement(rack);
		}
		statement.close();
		conn.close();
		return lst;
	}

	/**
	 * Rack listing without the data column; setData is never called on the returned racks.
	 */
	public Collection<RackVO> getAllRackInfo() throws Exception {
		Connection conn = createConnection();
		Statement statement = conn.createStatement();
		String sql = "select id,name,description,vendor,model from tw_rack";
		ResultSet rs = statement.executeQuery(sql);
		Vector<RackVO> lst = new Vector<RackVO>();
		while (rs.next()) {
			String id = rs.getString("id");
			String name = rs.getString("name");
			String description = rs.getString("description");
			String vendor = rs.getString("vendor");
			String model = rs.getString("model");
			RackVO rack = new RackVO(Integer.valueOf(id));
			rack.setName(name);
			rack.setDescription(description);
			rack.setVendor(vendor);
			rack.setModel(model);
			lst.addElement(rack);
		}
		statement.close();
		conn.close();
		return lst;
	}

	/**
	 * Returns the decoded data of the rack with the given id, read from the first row of the
	 * result.
	 */
	public String getRackData(Object rackID) throws Exception {
		Connection conn = createConnection();
		String sql = "select data from tw_rack where id=?";
		PreparedStatement statement = conn.prepareStatement(sql);
		statement.setString(1, String.valueOf(rackID));
		ResultSet rs = statement.executeQuery();
		rs.next();
		String xml = rs.getString("data");
		xml = Util.decodeBase64(xml);
		statement.close();
		conn.close();
		return xml;
	}

	/**
	 * Returns null when no row has the id; otherwise returns a RackVO with every column filled and
	 * data decoded.
	 */
	public RackVO getRackByID(Object rackID) throws Exception {
		Connection conn = createConnection();
		String sql = "select * from tw_rack where id=?";
		PreparedStatement statement = conn.prepareStatement(sql);
		statement.setString(1, String.valueOf(rackID));
		ResultSet rs = statement.executeQuery();
		RackVO rack = null;
		if (rs.next()) {
			String id = rs.getString("id");
			String name = rs.getString("name");
			String description = rs.getString("description");
			String vendor = rs.getString("vendor");
			String model = rs.getString("model");
			String data = rs.getString("data");
			rack = new RackVO(Integer.valueOf(id));
			rack.setName(name);
			rack.setDescription(description);
			rack.setVendor(vendor);
			rack.setModel(model);
			rack.setData(Util.decodeBase64(data));
		}
		statement.close();
		conn.close();
		return rack;
	}

	/**
	 * Reads one card's data column and decodes it, mirroring getRackData.
	 */
	public String getCardData(Object cardID) throws Exception {
		Connection conn = createConnection();
		String sql = "select data from tw_card where id=?";
		PreparedStatement statement = conn.prepareStatement(sql);
		statement.setString(1, String.valueOf(cardID));
		ResultSet rs = statement.executeQuery();
		rs.next();
		String xml = rs.getString("data");
		xml = Util.decodeBase64(xml);
		statement.close();
		conn.close();
		return xml;
	}

	/**
	 * Returns the raw dock_layout_data bytes of one application with no Base64 step, matching how
	 * addApplication and updateApplication store them.
	 */
	public byte[] getAppDockLayoutData(Object appID) throws Exception {
		Connection conn = createConnection();
		String sql = "select dock_layout_data from tw_app where id=?";
		PreparedStatement statement = conn.prepareStatement(sql);
		statement.setString(1, String.valueOf(appID));
		ResultSet rs = statement.executeQuery();
		rs.next();
		InputStream inputStream = rs.getBinaryStream("dock_layout_data");
		// The bytes are read in full before statement.close(), since closing the statement closes
		// the result set and its stream.
		byte[] data = inputStream.readAllBytes();
		statement.close();
		conn.close();
		return data;
	}

	/**
	 * Inserts an application and sets its generated id. getTopoID() must be non-null because
	 * toString() is called on it, and getDockLayoutData() must be non-null because
	 * ByteArrayInputStream rejects a null array.
	 */
	public void addApplication(AppVO app) throws Exception {
		Connection conn = createConnection();
		String sql = "insert tw_app (name, description, title, topo_id, dock_layout_data) values (?, ?, ?, ?, ?)";
		PreparedStatement statement = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		statement.setString(1, getNotNullString(app.getName()));
		statement.setString(2, getNotNullString(app.getDescription()));
		statement.setString(3, getNotNullString(app.getTitle()));
		statement.setString(4, getNotNullString(app.getTopoID().toString()));
		byte[] dockLayoutData = app.getDockLayoutData();
		ByteArrayInputStream inputStream = new ByteArrayInputStream(dockLayoutData);
		// The driver consumes this stream during executeUpdate, so the stream is closed only
		// afterwards.
		statement.setBinaryStream(5, inputStream);
		statement.executeUpdate();
		setGeneratedID(statement, app);
		inputStream.close();
		statement.close();
		conn.close();
	}

	/**
	 * Rewrites every column of the tw_app row whose id is app.getId(), including the dock layout
	 * bytes; the same non-null requirement applies to getDockLayoutData().
	 */
	public void updateApplication(AppVO app) throws Exception {
		Connection conn = createConnection();
		String sql = "update tw_app set name= ?, description= ?, title= ?, topo_id= ?, dock_layout_data= ? where id = ?";
		PreparedStatement pstmt = conn.prepareStatement(sql);
		pstmt.setString(1, getNotNullString(app.getName()));
		pstmt.setString(2, getNotNullString(app.getDescription()));
		pstmt.setString(3, getNotNullString(app.getTitle()));
		pstmt.setObject(4, app.getTopoID());
		byte[] dockLayout = app.getDockLayoutData();
		ByteArrayInputStream inputStream = new ByteArrayInputStream(dockLayout);
		pstmt.setBinaryStream(5, inputStream);
		pstmt.setObject(6, app.getId());
		pstmt.executeUpdate();
		inputStream.close();
		pstmt.close();
		conn.close();
	}

	/**
	 * Lists applications without their dock layout bytes, which getAppDockLayoutData fetches per
	 * id.
	 */
	public Collection<AppVO> getAllAppInfo() throws Exception {
		Connection conn = createConnection();
		Statement statement = conn.createStatement();
		String sql = "select id,name,description,title,topo_id from tw_app";
		ResultSet rs = statement.executeQuery(sql);
		Vector<AppVO> apps = new Vector<AppVO>();
		while (rs.next()) {
			String id = rs.getString("id");
			String name = rs.getString("name");
			String description = rs.getString("description");
			String title = rs.getString("title");
			// getInt returns 0 when topo_id is SQL NULL, so an application with no stored topology
			// reports topo id 0.
			int topoID = rs.getInt("topo_id");
			AppVO app = new AppVO(Integer.valueOf(id));
			app.setName(name);
			app.setDescription(description);
			app.setTitle(title);
			app.setTopoID(topoID);
			apps.addElement(app);
		}
		statement.close();
		conn.close();
		return apps;
	}

	/**
	 * Reads the first column of the first generated-keys row as an int (a new auto-increment id of
	 * 42 gives setId(42)). Callers pass a statement prepared with RETURN_GENERATED_KEYS, right
	 * after it has executed.
	 */
	private void setGeneratedID(PreparedStatement statement, VO vo) throws Exception {
		ResultSet rs = statement.getGeneratedKeys();
		rs.next();
		vo.setId(rs.getInt(1));
	}

	/**
	 * Returns "" for null and any other value unchanged, so text columns receive empty strings
	 * instead of SQL NULL.
	 */
	private String getNotNullString(String s) {
		if (s == null) {
			return "";
		}
		return s;
	}

	/**
	 * Stores only the name and encoded data in tw_topo, then copies the generated key into vo.
	 */
	public void addTopo(TopoVO vo) throws Exception {
		Connection conn = createConnection();
		String sql = "insert tw_topo (name, data) values (?, ?)";
		PreparedStatement statement = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		statement.setString(1, getNotNullString(vo.getName()));
		statement.setString(2, getNotNullString(Util.encodeBase64(vo.getData())));
		statement.execute();
		setGeneratedID(statement, vo);
		statement.close();
		conn.close();
	}

	/**
	 * Overwrites the name and data of the tw_topo row whose id is vo.getId().
	 */
	public void updateTopo(TopoVO vo) throws Exception {
		Connection conn = createConnection();
		String sql = "update tw_topo set name= ?, data= ? where id = ?";
		PreparedStatement statement = conn.prepareStatement(sql);
		statement.setString(1, getNotNullString(vo.getName()));
		statement.setString(2, getNotNullString(Util.encodeBase64(vo.getData())));
		statement.setObject(3, vo.getId());
		statement.execute();
		statement.close();
		conn.close();
	}

	/**
	 * Lists topologies by id and name only; their data is loaded one id at a time through
	 * getTopoData.
	 */
	public Collection<TopoVO> getAllTopoInfo() throws Exception {
		Connection conn = createConnection();
		Statement statement = conn.createStatement();
		String sql = "select id,name from tw_topo";
		ResultSet rs = statement.executeQuery(sql);
		Vector<TopoVO> allVO = new Vector<TopoVO>();
		while (rs.next()) {
			String id = rs.getString("id");
			String name = rs.getString("name");
			TopoVO vo = new TopoVO(Integer.valueOf(id));
			vo.setName(name);
			allVO.addElement(vo);
		}
		statement.close();
		conn.close();
		return allVO;
	}

	/**
	 * Reads and decodes one topology's data column from the first result row.
	 */
	public String getTopoData(Object topoID) throws Exception {
		Connection conn = createConnection();
		String sql = "select data from tw_topo where id=?";
		PreparedStatement statement = conn.prepareStatement(sql);
		statement.setString(1, String.valueOf(topoID));
		ResultSet rs = statement.executeQuery();
		rs.next();
		String xml = rs.getString("data");
		xml = Util.decodeBase64(xml);
		statement.close();
		conn.close();
		return xml;
	}

	/**
	 * Inserts a room with its floor serialized by encodeFloor, then copies the generated key into
	 * vo.
	 */
	public void addRoom(RoomVO vo) throws Exception {
		Connection conn = createConnection();
		String sql = "insert tw_room (name, data, floor) values (?, ?, ?)";
		PreparedStatement statement = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		statement.setString(1, getNotNullString(vo.getName()));
		statement.setString(2, getNotNullString(Util.encodeBase64(vo.getData())));
		statement.setString(3, encodeFloor(vo.getFloor()));
		statement.execute();
		setGeneratedID(statement, vo);
		statement.close();
		conn.close();
	}

	/**
	 * Overwrites the name, data and floor of the room whose id is vo.getId(), re-serializing the
	 * floor through encodeFloor.
	 */
	public void updateRoom(RoomVO vo) throws Exception {
		Connection conn = createConnection();
		String sql = "update tw_room set name= ?, data= ?, floor= ? where id = ?";
		PreparedStatement statement = conn.prepareStatement(sql);
		statement.setString(1, getNotNullString(vo.getName()));
		statement.setString(2, getNotNullString(Util.encodeBase64(vo.getData())));
		statement.setString(3, encodeFloor(vo.getFloor()));
		statement.setObject(4, vo.getId());
		statement.execute();
		statement.close();
		conn.close();
	}

	/**
	 * Lists rooms by id, name and floor, leaving data to getRoomData.
	 */
	public Collection<RoomVO> getAllRoomInfo() throws Exception {
		Connection conn = createConnection();
		Statement statement = conn.createStatement();
		String sql = "select id,name,floor from tw_room";
		ResultSet rs = statement.executeQuery(sql);
		Vector<RoomVO> allVO = new Vector<RoomVO>();
		while (rs.next()) {
			String id = rs.getString("id");
			String name = rs.getString("name");
			RoomVO vo = new RoomVO(Integer.valueOf(id));
			vo.setName(name);
			String floor = rs.getString("floor");
			// A NULL floor column leaves the room's floor unset. Otherwise the XML text is decoded
			// back into a FloorVO using UTF-8, the same charset encodeFloor writes with.
			if (floor != null) {
				vo.setFloor((FloorVO) new XMLDecoder(new ByteArrayInputStream(floor.getBytes("UTF-8"))).readObject());
			}
			allVO.addElement(vo);
		}
		statement.close();
		conn.close();
		return allVO;
	}

	/**
	 * Serializes the floor bean with XMLEncoder and returns the resulting document as UTF-8 text
	 * for the floor column.
	 */
	private String encodeFloor(FloorVO floor) throws Exception {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		XMLEncoder encoder = new XMLEncoder(output);
		encoder.writeObject(floor);
		// close() flushes the encoder and finishes the XML document, so the buffer is read only
		// after it.
		encoder.close();
		return output.toString("UTF-8");
	}

	/**
	 * Reads and decodes one room's data column from the first result row, mirroring getTopoData.
	 */
	public String getRoomData(Object roomID) throws Exception {
		Connection conn = createConnection();
		String sql = "select data from tw_room where id=?";
		PreparedStatement statement = conn.prepareStatement(sql);
		statement.setString(1, String.valueOf(roomID));
		ResultSet rs = statement.executeQuery();
		rs.next();
		String xml = rs.getString("data");
		xml = Util.decodeBase64(xml);
		statement.close();
		conn.close();
		return xml;
	}
}
