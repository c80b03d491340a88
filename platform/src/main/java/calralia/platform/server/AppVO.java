/*
 * Bean holding an application's title, description, a byte array of dock layout data and the id of
 * its topology, on top of the id kept by VO. It has a no-argument constructor and getter/setter
 * pairs, so FileSystemServer can write it with XMLEncoder and read it back with XMLDecoder.
 */
package calralia.platform.server;

public class AppVO extends VO {
	private String description;
	private String title;
	private byte[] dockLayoutData;
	private Object topoID;

	public AppVO() {
	}

	public AppVO(Object id) {
		super(id);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Object getTopoID() {
		return topoID;
	}

	public void setTopoID(Object topoID) {
		this.topoID = topoID;
	}

	public byte[] getDockLayoutData() {
		return dockLayoutData;
	}

	public void setDockLayoutData(byte[] dockLayoutData) {
		this.dockLayoutData = dockLayoutData;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
