/*
 * Holds a topology record: VO's id and name plus the topology's data as text.
 */
package calralia.platform.server;

public class TopoVO extends VO {
	private String data;

	public TopoVO() {
	}

	public TopoVO(Object id) {
		super(id);
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
