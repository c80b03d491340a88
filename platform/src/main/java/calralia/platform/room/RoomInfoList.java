/*
 * Loads every room from the server into this list's data box, one Node per RoomVO, named after the
 * room and carrying the RoomVO as its user object so code holding the node can reach the whole
 * record. Exceptions from the server reach the caller of loadData.
 */
package calralia.platform.room;

import java.util.Collection;
import java.util.Iterator;

import calralia.Node;
import calralia.platform.common.AbstractDataList;
import calralia.platform.server.RoomVO;
import calralia.platform.server.ServerFactory;

public class RoomInfoList extends AbstractDataList {
	public void loadData() throws Exception {
		Collection<RoomVO> allRoom = ServerFactory.getServer().getAllRoomInfo();
		Iterator<RoomVO> it = allRoom.iterator();
		while (it.hasNext()) {
			RoomVO vo = it.next();
			Node element = new Node();
			element.setName(vo.getName());
			element.setUserObject(vo);
			getDataBox().addElement(element);
		}
	}
}
