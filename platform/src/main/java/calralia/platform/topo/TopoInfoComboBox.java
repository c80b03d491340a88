package calralia.platform.topo;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import calralia.Element;
import calralia.TDataBox;
import calralia.platform.server.ServerFactory;
import calralia.platform.server.TopoVO;

/**
 * The stored topologies, each an element of its own box (id = the topology's id, user object = its TopoVO).
 * Choosing one selects its element in the box before the action listeners run; an element selected in the
 * box shows here.
 */
public class TopoInfoComboBox extends JComboBox<Element> {
	private TDataBox box = new TDataBox();

	public TopoInfoComboBox() {
		box.addDataBoxListener(e -> {
			Element element = box.getSelectionModel().lastElement();
			// Reacts only to selection events and only for a different element. fireActionEvent's
			// own selection therefore never loops back into setSelectedItem.
			if (TDataBox.SELECTION.equals(e.getPropertyName()) && element != null && element != getSelectedItem()) {
				setSelectedItem(element);
			}
		});
	}

	public TDataBox getDataBox() {
		return box;
	}

	/** Fills the box and the list anew from the server, choosing none. */
	public void loadTopo() throws Exception {
		// Cleared first so a reload holds each topology once in the box.
		box.clear();
		DefaultComboBoxModel<Element> model = new DefaultComboBoxModel<Element>();
		for (TopoVO vo : ServerFactory.getServer().getAllTopoInfo()) {
			Element element = new Element(vo.getId());
			element.setName(vo.getName());
			element.setUserObject(vo);
			box.addElement(element);
			model.addElement(element);
		}
		// DefaultComboBoxModel selects the first element added, so the selection is cleared here
		// explicitly.
		model.setSelectedItem(null);
		setModel(model);
	}

	protected void fireActionEvent() {
		Element element = (Element) getSelectedItem();
		if (element != null) {
			// Cleared first so this element is the only one selected in the box.
			box.getSelectionModel().clearSelection();
			element.setSelected(true);
		}
		super.fireActionEvent();
	}
}
