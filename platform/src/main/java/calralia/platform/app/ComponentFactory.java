/*
 * Describes each kind of library component that can be placed in an application: a display name,
 * the component class, and whether the editor wraps it in a scroll pane. The default
 * createComponent builds the class reflectively through its TDataBox constructor, and factories
 * that need extra setup override it. A static table keyed by class name lets DockSerializer turn a
 * stored name back into the factory that rebuilds the component.
 */
package calralia.platform.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JComponent;

import calralia.Chassis;
import calralia.Element;
import calralia.Node;
import calralia.TDataBox;
import calralia.list.TList;
import calralia.network.TNetwork;
import calralia.table.TAlarmOverview;
import calralia.table.TAlarmTable;
import calralia.table.TElementTable;
import calralia.table.TPropertySheet;
import calralia.table.TPropertySheetPane;
import calralia.table.TTreeTable;
import calralia.tree.TTree;
import calralia.platform.Util;
import calralia.platform.server.ServerFactory;

public class ComponentFactory {
	private static ComponentFactory networkFactory = new ComponentFactory(
		"CalraLia Network", TNetwork.class, false) {
		public JComponent createComponent(TDataBox box) {
			final TNetwork network = new TNetwork(box);
			network.addElementDoubleClickedActionListener(
				new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Object o = e.getSource();
					if (o instanceof Element) {
						Element element = (Element) o;
						drillDownRack(network, element);
					}
				}
			});
			return network;
		}

		// Does nothing for elements without a rack ID. It also stops if a Chassis child already
		// exists, so a repeated double-click doesn't load the rack twice. Otherwise it adds a
		// chassis as the element's child, parses the rack XML into it, and switches the network to
		// show it.
		final void drillDownRack(TNetwork network, Element element) {
			Object rackID = Util.getTopoElementRackID(element);
			if (rackID != null) {
				Iterator it = element.getChildren().iterator();
				while (it.hasNext()) {
					Object o = it.next();
					// Has drilled down to rack data, ignore the current double click event
					if (o instanceof Chassis) {
						return;
					}
				}
				try {
					String rackXML = ServerFactory.getServer().getRackData(rackID);
					Chassis chassis = new Chassis();
					chassis.setParent(element);
					network.getDataBox().addElement(chassis);
					network.getDataBox().parseXML(rackXML, chassis);
					network.setCurrentSubNetwork(chassis);
				} catch (Exception ex) {
					Util.showException(network, ex);
				}
			}
		}
	};

	private static ComponentFactory treeFactory = new ComponentFactory(
		"CalraLia Tree", TTree.class, true);

	/**
	 * Returns the sheet inside a TPropertySheetPane, while the lookup key stays TPropertySheet.
	 */
	private static ComponentFactory propertySheetFactory = new ComponentFactory(
		"CalraLia PropertySheet", TPropertySheet.class, false) {
		public JComponent createComponent(TDataBox box) {
			return new TPropertySheetPane(new TPropertySheet(box));
		}
	};

	private static ComponentFactory treeTableFactory = new ComponentFactory(
		"CalraLia Tree Table", TTreeTable.class, true);

	private static ComponentFactory listFactory = new ComponentFactory(
		"CalraLia List", TList.class, true);

	private static ComponentFactory alarmOverviewFactory = new ComponentFactory(
		"CalraLia AlarmOverview", TAlarmOverview.class, false);

	private static ComponentFactory alarmTableFactory = new ComponentFactory(
		"CalraLia Alarm Table", TAlarmTable.class, true);

	private static ComponentFactory elementTableFactory = new ComponentFactory(
		"CalraLia Element Table", TElementTable.class, true) {
		public JComponent createComponent(TDataBox box) {
			TElementTable table = new TElementTable(box);
			// Limits the table to Node elements.
			table.setElementClass(Node.class);
			return table;
		}
	};

	private static ComponentFactory dialChartFactory = new ComponentFactory(
		"CalraLia Dial Chart", SimpleDialChart.class, false);

	/**
	 * Static initializers run in textual order, so this table and the array must be declared
	 * before the block that fills it.
	 */
	private static Hashtable<String, ComponentFactory> map =
		new Hashtable<String, ComponentFactory> ();

	private static ComponentFactory[] factories = new ComponentFactory[] {
		networkFactory, treeFactory, elementTableFactory, propertySheetFactory,
		treeTableFactory, alarmTableFactory, listFactory, alarmOverviewFactory,
		dialChartFactory};

	static {
		// All nine factories use different classes, so each gets its own key. A second factory for
		// the same class would replace the first.
		for (int i = 0; i < factories.length; i++) {
			ComponentFactory factory = factories[i];
			map.put(factory.getComponentClass().getName(), factory);
		}
	}

	public ComponentFactory(String name, Class componentClass,
							 boolean needScrollPane) {
		this.name = name;
		this.componentClass = componentClass;
		this.needScrollPane = needScrollPane;
	}

	private String name = null;
	private Class componentClass = null;
	private boolean needScrollPane = false;

	public String getName() {
		return name;
	}

	public Class getComponentClass() {
		return componentClass;
	}

	/**
	 * Requires a public constructor taking exactly a TDataBox; otherwise getConstructor throws
	 * NoSuchMethodException.
	 */
	public JComponent createComponent(TDataBox box) throws Exception {
		return (JComponent) componentClass.getConstructor(
			new Class[] {TDataBox.class}).
			newInstance(new Object[] {box});
	}

	public boolean needScrollPane() {
		return needScrollPane;
	}

	public static ComponentFactory[] getAllComponentFactories() {
		return factories;
	}

	/**
	 * Returns null for a class name with no factory.
	 */
	public static ComponentFactory getComponentFactoryByClassName(
		String componentClassName) {
		return map.get(componentClassName);
	}
}
