/*
 * Implements Server by storing each card, rack, application, topology and room as its own XML
 * file, written with java.beans.XMLEncoder and read back with XMLDecoder. The files sit in a
 * subfolder for each kind under Util.getFilePath(), each named after its record id plus ".xml".
 * The update methods simply call the add methods, so saving an existing id overwrites its file.
 * The list methods decode every .xml file in a folder, and the single-record reads decode one file
 * and return one field such as its data or dock layout.
 */
package calralia.platform.server;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Vector;

import calralia.platform.Util;

public class FileSystemServer implements Server {

	/**
	 * Platform path separator; writeObject also uses it to find the parent folder of a file.
	 */
	private static final String SEP = File.separator;

	/**
	 * Read once, when the instance is created.
	 */
	private String pathBase = Util.getFilePath();

	/**
	 * The folder is the filename up to its last separator; for example, base/room/7.xml creates
	 * base/room if it is missing. mkdir makes only that one level, so the base folder must already
	 * exist or an IOException is thrown.
	 */
	private void writeObject(Object object, String filename) throws Exception {
		String pathName = filename.substring(0, filename.lastIndexOf(SEP));
		File path = new File(pathName);
		if (!path.exists()) {
			boolean created = path.mkdir();
			if (!created) {
				throw new IOException("can not create path: " + path);
			}
		}
		XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(filename)));
		encoder.writeObject(object);
		encoder.close();
	}

	/**
	 * Throws when File.delete returns false, for example when the file does not exist.
	 */
	private void deleteFile(String filename) throws IOException {
		File file = new File(filename);
		boolean success = file.delete();
		if (!success) {
			throw new IOException("can not delete file:" + filename);
		}
	}

	/**
	 * The id becomes part of the file name through string concatenation, so a null id gives
	 * "null.xml".
	 */
	private String getCardFile(Object cardID) {
		return pathBase + SEP + "card" + SEP + cardID + ".xml";
	}

	private String getRackFile(Object rackID) {
		return pathBase + SEP + "rack" + SEP + rackID + ".xml";
	}

	private String getAppFile(Object appID) {
		return pathBase + SEP + "app" + SEP + appID + ".xml";
	}

	private String getTopoFile(Object topoID) {
		return pathBase + SEP + "topo" + SEP + topoID + ".xml";
	}

	private String getRoomFile(Object roomID) {
		return pathBase + SEP + "room" + SEP + roomID + ".xml";
	}

	public void addCard(CardVO card) throws Exception {
		writeObject(card, getCardFile(card.getId()));
	}

	/**
	 * Update is an overwrite done through addCard.
	 */
	public void updateCard(CardVO card) throws Exception {
		addCard(card);
	}

	public void deleteCard(Object cardID) throws Exception {
		String filename = getCardFile(cardID);
		deleteFile(filename);
	}

	public void addRack(RackVO rack) throws Exception {
		writeObject(rack, getRackFile(rack.getId()));
	}

	public void updateRack(RackVO rack) throws Exception {
		addRack(rack);
	}

	/**
	 * listFiles returns null when the folder is missing, which gives an empty collection. The
	 * extension check is case-insensitive, so "A.XML" is read too. Each decoded object is cast to
	 * CardVO, so a file holding another type throws ClassCastException and ends the whole listing.
	 */
	public Collection<CardVO> getAllCards() throws Exception {
		Vector<CardVO> cards = new Vector<CardVO>();
		File path = new File(pathBase + SEP + "card");
		File[] files = path.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				String filename = file.getAbsolutePath();
				if (filename.trim().toLowerCase().endsWith(".xml")) {
					XMLDecoder decoder = new XMLDecoder(
							new BufferedInputStream(new FileInputStream(filename)));
					CardVO card = (CardVO) decoder.readObject();
					decoder.close();
					cards.addElement(card);
				}
			}
		}
		return cards;
	}

	/**
	 * Returns the full records, exactly as getAllCards does.
	 */
	public Collection<CardVO> getAllCardInfo() throws Exception {
		return getAllCards();
	}

	public Collection<RackVO> getAllRacks() throws Exception {
		Vector<RackVO> racks = new Vector<RackVO>();
		File path = new File(pathBase + SEP + "rack");
		File[] files = path.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				String filename = file.getAbsolutePath();
				if (filename.trim().toLowerCase().endsWith(".xml")) {
					XMLDecoder decoder = new XMLDecoder(
							new BufferedInputStream(new FileInputStream(filename)));
					RackVO rack = (RackVO) decoder.readObject();
					decoder.close();
					racks.addElement(rack);
				}
			}
		}
		return racks;
	}

	public Collection<RackVO> getAllRackInfo() throws Exception {
		return getAllRacks();
	}

	/**
	 * A missing file makes FileInputStream throw FileNotFoundException.
	 */
	public RackVO getRackByID(Object rackID) throws Exception {
		String filename = getRackFile(rackID);
		XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(filename)));
		RackVO rack = (RackVO) decoder.readObject();
		decoder.close();
		return rack;
	}

	/**
	 * Decodes the whole RackVO only to return its data string.
	 */
	public String getRackData(Object rackID) throws Exception {
		String filename = getRackFile(rackID);
		XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(filename)));
		RackVO rack = (RackVO) decoder.readObject();
		decoder.close();
		return rack.getData();
	}

	public String getCardData(Object cardID) throws Exception {
		String filename = getCardFile(cardID);
		XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(filename)));
		CardVO card = (CardVO) decoder.readObject();
		decoder.close();
		return card.getData();
	}

	/**
	 * Decodes the whole AppVO from its file and returns only its dock layout bytes.
	 */
	public byte[] getAppDockLayoutData(Object appID) throws Exception {
		XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(getAppFile(appID))));
		AppVO app = (AppVO) decoder.readObject();
		decoder.close();
		return app.getDockLayoutData();
	}

	public void addApplication(AppVO app) throws Exception {
		writeObject(app, getAppFile(app.getId()));
	}

	public void updateApplication(AppVO app) throws Exception {
		addApplication(app);
	}

	/**
	 * Same listing pattern as getAllCards, applied to the app folder and cast to AppVO.
	 */
	public Collection<AppVO> getAllAppInfo() throws Exception {
		Vector<AppVO> apps = new Vector<AppVO>();
		File path = new File(pathBase + SEP + "app");
		File[] files = path.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				String filename = file.getAbsolutePath();
				if (filename.trim().toLowerCase().endsWith(".xml")) {
					XMLDecoder decoder = new XMLDecoder(
							new BufferedInputStream(new FileInputStream(filename)));
					AppVO app = (AppVO) decoder.readObject();
					decoder.close();
					apps.addElement(app);
				}
			}
		}
		return apps;
	}

	public void addTopo(TopoVO topo) throws Exception {
		writeObject(topo, getTopoFile(topo.getId()));
	}

	public void updateTopo(TopoVO topo) throws Exception {
		addTopo(topo);
	}

	/**
	 * Same listing pattern, applied to the topo folder and cast to TopoVO.
	 */
	public Collection<TopoVO> getAllTopoInfo() throws Exception {
		Vector<TopoVO> topos = new Vector<TopoVO>();
		File path = new File(pathBase + SEP + "topo");
		File[] files = path.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				String filename = file.getAbsolutePath();
				if (filename.trim().toLowerCase().endsWith(".xml")) {
					XMLDecoder decoder = new XMLDecoder(
							new BufferedInputStream(new FileInputStream(filename)));
					TopoVO topo = (TopoVO) decoder.readObject();
					decoder.close();
					topos.addElement(topo);
				}
			}
		}
		return topos;
	}

	public String getTopoData(Object topoID) throws Exception {
		String filename = getTopoFile(topoID);
		XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(filename)));
		TopoVO topo = (TopoVO) decoder.readObject();
		decoder.close();
		return topo.getData();
	}

	/**
	 * The file name uses room.getId() as it is when the call is made; updateRoom writes to the
	 * same path.
	 */
	public void addRoom(RoomVO room) throws Exception {
		writeObject(room, getRoomFile(room.getId()));
	}

	public void updateRoom(RoomVO room) throws Exception {
		addRoom(room);
	}

	/**
	 * Lists the room folder with the same pattern; RoomInfoList uses this to fill its data box.
	 */
	public Collection<RoomVO> getAllRoomInfo() throws Exception {
		Vector<RoomVO> rooms = new Vector<RoomVO>();
		File path = new File(pathBase + SEP + "room");
		File[] files = path.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				String filename = file.getAbsolutePath();
				if (filename.trim().toLowerCase().endsWith(".xml")) {
					XMLDecoder decoder = new XMLDecoder(
							new BufferedInputStream(new FileInputStream(filename)));
					RoomVO room = (RoomVO) decoder.readObject();
					decoder.close();
					rooms.addElement(room);
				}
			}
		}
		return rooms;
	}

	/**
	 * Decodes the stored RoomVO and returns its data string, the XML that RoomEditor saves from
	 * its 3D network.
	 */
	public String getRoomData(Object roomID) throws Exception {
		String filename = getRoomFile(roomID);
		XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(filename)));
		RoomVO room = (RoomVO) decoder.readObject();
		decoder.close();
		return room.getData();
	}
}
