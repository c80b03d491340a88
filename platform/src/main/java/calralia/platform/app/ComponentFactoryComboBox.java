/*
 * Lists every factory from ComponentFactory.getAllComponentFactories as a combo box item. Each
 * item stays the factory itself, while the renderer shows its name.
 */
package calralia.platform.app;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * The kinds of component an application's view may hold, by name.
 */
public class ComponentFactoryComboBox extends JComboBox<ComponentFactory> {
	public ComponentFactoryComboBox() {
		super(ComponentFactory.getAllComponentFactories());
		setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList<?> list, Object value, int index,
				boolean selected, boolean focused) {
				// The factory's name is passed in place of the factory so the label shows it; the
				// cast assumes each shown value is a ComponentFactory.
				return super.getListCellRendererComponent(list, ((ComponentFactory) value).getName(), index,
					selected, focused);
			}
		});
	}

	public ComponentFactory getSelectedComponentFactory() {
		return (ComponentFactory) getSelectedItem();
	}
}
