/*
 * Declares the storage operations for cards, racks, applications, topologies and rooms, so callers
 * work the same way whichever backend is in use. ServerFactory returns either a FileSystemServer
 * or a MySqlServer, depending on the configured data source. In MySqlServer, add methods set the
 * new id on the passed value object, and the Info listings leave out the bulky data that the
 * matching get…Data methods fetch for one id.
 */
package calralia.platform.server;

import java.util.Collection;

/**
 * The information server interface.
 * 
 */
public interface Server {

	public abstract void addCard(CardVO vo) throws Exception;

	public abstract String getCardData(Object id) throws Exception;

	/**
	 * Takes the id as a plain Object; MySqlServer binds it as its String.valueOf text.
	 */
	public abstract void deleteCard(Object id) throws Exception;

	public abstract Collection<CardVO> getAllCards() throws Exception;

	public abstract Collection<CardVO> getAllCardInfo() throws Exception;

	public abstract void addRack(RackVO vo) throws Exception;

	public abstract void updateRack(RackVO vo) throws Exception;

	public abstract void updateCard(CardVO vo) throws Exception;

	public abstract Collection<RackVO> getAllRacks() throws Exception;

	public abstract Collection<RackVO> getAllRackInfo() throws Exception;

	public abstract String getRackData(Object id) throws Exception;

	public abstract RackVO getRackByID(Object id) throws Exception;

	public abstract void addApplication(AppVO vo) throws Exception;

	public abstract void updateApplication(AppVO vo) throws Exception;

	public abstract Collection<AppVO> getAllAppInfo() throws Exception;

	/**
	 * Returns bytes rather than a String, unlike the other get…Data methods.
	 */
	public abstract byte[] getAppDockLayoutData(Object id) throws Exception;

	public abstract void addTopo(TopoVO vo) throws Exception;

	public abstract void updateTopo(TopoVO vo) throws Exception;

	public abstract Collection<TopoVO> getAllTopoInfo() throws Exception;

	public abstract String getTopoData(Object id) throws Exception;

	public abstract void addRoom(RoomVO vo) throws Exception;

	public abstract void updateRoom(RoomVO vo) throws Exception;

	public abstract Collection<RoomVO> getAllRoomInfo() throws Exception;

	public abstract String getRoomData(Object id) throws Exception;

}
