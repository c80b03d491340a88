package calralia.platform;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * An editor of a stored object: whether it is new (not saved yet), its object's id and its view's title.
 */
public class BaseEditor extends JPanel {
	/**
	 * Until set, an editor is not new, its id is null and its title is null.
	 */
	private boolean newMode;
	private Object voID;
	private String viewTitle;

	public BaseEditor() {
		super(new BorderLayout());
	}

	public boolean isNewMode() {
		return newMode;
	}

	public void setNewMode(boolean newMode) {
		this.newMode = newMode;
	}

	public Object getVoID() {
		return voID;
	}

	public void setVoID(Object voID) {
		this.voID = voID;
	}

	public String getViewTitle() {
		return viewTitle;
	}

	public void setViewTitle(String viewTitle) {
		this.viewTitle = viewTitle;
	}
}
