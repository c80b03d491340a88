/*
 * Holds a room record: VO's id and name, a data string with the room's elements, and the FloorVO
 * stored with it.
 */
package calralia.platform.server;

public class RoomVO extends VO {
	private String data;
	private FloorVO floor;

	public RoomVO() {
	}

	public RoomVO(Object id) {
		super(id);
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public FloorVO getFloor() {
		return floor;
	}

	public void setFloor(FloorVO floor) {
		this.floor = floor;
	}
}
