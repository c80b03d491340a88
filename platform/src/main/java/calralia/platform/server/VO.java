package calralia.platform.server;

import java.util.UUID;

/**
 * A stored object: its id and name. A new one's id is unique across runs (FileSystemServer names files by it).
 */
public class VO {
	/**
	 * A random UUID string by default. The id constructor and setId replace it with any object,
	 * such as -1.
	 */
	private Object id = UUID.randomUUID().toString();
	private String name;

	public VO() {
	}

	public VO(Object id) {
		this.id = id;
	}

	public Object getId() {
		return id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
