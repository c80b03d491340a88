/*
 * Persists docked views by class name only and rebuilds them on load. writeView stores the
 * component class of the view's attached factory. readView looks that name up in ComponentFactory,
 * builds a new component on the editor's data box, and collects each view it creates.
 */
package calralia.platform.app;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import net.infonode.docking.View;
import net.infonode.docking.ViewSerializer;

import calralia.platform.Util;

public class DockSerializer implements ViewSerializer {
	private Vector<View> views = new Vector<View>();
	private AppEditor editor = null;

	public DockSerializer(AppEditor editor) {
		this.editor = editor;
	}

	public void writeView(View view, ObjectOutputStream out) throws IOException {
		ComponentFactory factory = Util.getViewComponentFactory(view);
		String className = factory.getComponentClass().getName();
		out.writeUTF(className);
	}

	/**
	 * The view's title becomes the class name, since user-entered titles aren't stored. Any
	 * failure is shown to the user and null is returned.
	 */
	public View readView(ObjectInputStream in) throws IOException {
		String classname = in.readUTF();
		ComponentFactory factory = ComponentFactory.
			getComponentFactoryByClassName(classname);
		JComponent component = null;
		try {
			component = factory.createComponent(editor.getDataBox());
			if (factory.needScrollPane()) {
				component = new JScrollPane(component);
			}
			View view = new View(classname, null, component);
			Util.setViewComponentFactory(view, factory);
			views.addElement(view);
			return view;
		} catch (Exception ex) {
			Util.showException(editor, ex);
			return null;
		}
	}

	public View[] getViews() {
		View[] result = new View[views.size()];
		for (int i = 0; i < views.size(); i++) {
			result[i] = views.get(i);
		}
		return result;
	}
}
