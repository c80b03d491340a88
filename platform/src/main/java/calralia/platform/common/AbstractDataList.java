package calralia.platform.common;

import calralia.TDataBox;
import calralia.list.TList;

/**
 * A list of stored objects over its own box, filled by loadData().
 */
public abstract class AbstractDataList extends TList {
	/**
	 * Each list owns a fresh, empty box that subclasses fill in loadData.
	 */
	public AbstractDataList() {
		super(new TDataBox());
	}

	public abstract void loadData() throws Exception;
}
