/*
 * Builds a custom application by letting the user add docked views of library components, all
 * bound to one shared TDataBox, and then saves or runs that layout. A new editor fills the box
 * with sample data. An editor opened from an AppVO rebuilds its views by reading the stored layout
 * bytes through DockSerializer, which creates each component on this editor's box. Picking a
 * topology reloads the box from the server. Save writes the layout back to bytes and adds or
 * updates the AppVO on the server, and Run moves the root window into a separate frame.
 */
package calralia.platform.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import net.infonode.docking.RootWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.View;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.docking.theme.DockingWindowsTheme;
import net.infonode.docking.theme.ShapedGradientDockingTheme;
import net.infonode.docking.util.DockingUtil;
import net.infonode.docking.util.PropertiesUtil;
import net.infonode.docking.util.ViewMap;

import calralia.Alarm;
import calralia.Element;
import calralia.Link;
import calralia.Node;
import calralia.TDataBox;
import calralia.CalraLiaUtil;
import calralia.platform.BaseEditor;
import calralia.platform.Util;
import calralia.platform.server.AppVO;
import calralia.platform.server.ServerFactory;
import calralia.platform.server.TopoVO;
import calralia.platform.topo.TopoInfoComboBox;

/**
 * <p>
 * Title: Application Editor
 * </p>
 * <p>
 * Description: Used to create the customized application
 * </p>
 */
public class AppEditor extends BaseEditor {

	/**
	 * Every component made here or by the serializer gets this same box, so initData refills one
	 * model shared by all views instead of rebuilding them.
	 */
	private TDataBox box = new TDataBox("Network Management System");
	/**
	 * Declared before rootWindow because fields initialize in textual order, and createRootWindow
	 * needs the serializer to read and write views.
	 */
	private DockSerializer serializer = new DockSerializer(this);
	private ViewMap viewMap = new ViewMap();
	private RootWindow rootWindow =
		DockingUtil.createRootWindow(viewMap, serializer, true);
	private JTextField txtName = new JTextField();
	private JTextField txtTitle = new JTextField();

	private JTextField txtDescription = new JTextField();
	private TopoInfoComboBox cbTopo = new TopoInfoComboBox();

	public AppEditor() {
		super();
		// New mode makes the first save add an application instead of updating one.
		setNewMode(true);
		setVoID(Util.getDefaultObjectID());
		setViewTitle("Application Editor");
		box.clear();
		initSwing();
		// -1 selects the built-in sample data in initData instead of a server topology.
		initData(new Integer(-1));
		try {
			cbTopo.loadTopo();
		} catch (Exception ex) {
			Util.showException(this, ex);
		}
	}

	public AppEditor(AppVO vo) {
		super();

		// Restores the saved docking layout: for each stored view, rootWindow.read calls
		// DockSerializer.readView, which builds a fresh component on box. Because loadTopo shares
		// this try, a failed read also leaves the topology list unloaded.
		ByteArrayInputStream input =
			new ByteArrayInputStream(vo.getDockLayoutData());
		try {
			ObjectInputStream in = new ObjectInputStream(input);

			rootWindow.read(in);
			cbTopo.loadTopo();
		} catch (Exception ex) {
			Util.showException(this, ex);
		}

		serializer.getViews();
		revalidate();
		setNewMode(false);
		setVoID(vo.getId());
		txtName.setText(vo.getName());
		txtTitle.setText(vo.getTitle());
		txtDescription.setText(vo.getDescription());

		// Leaves exactly one topology selected, which matches the size() == 1 checks in the combo
		// listener and in save. An unknown ID leaves the selection as it was.
		Element element = cbTopo.getDataBox().getElementByID(vo.getTopoID());
		if (element != null) {
			cbTopo.getDataBox().getSelectionModel().clearSelection();
			element.setSelected(true);
		}
		setViewTitle("Application Editor - " + vo.getName());
		// The box is refilled only after the layout is read, so the restored components already
		// hold it when initData loads the stored topology into it.
		box.clear();
		initSwing();
		initData(vo.getTopoID());
	}

	private void initSwing() {
		DockingWindowsTheme theme = new ShapedGradientDockingTheme();
		// The theme and title-bar properties are layered onto the root window's own properties as
		// super objects.
		rootWindow.getRootWindowProperties().addSuperObject(
			theme.getRootWindowProperties());

		// Enable title bar style
		RootWindowProperties titleBarStyleProperties =
			PropertiesUtil.createTitleBarStyleRootWindowProperties();
		rootWindow.getRootWindowProperties().addSuperObject(
			titleBarStyleProperties);

		this.add(rootWindow, BorderLayout.CENTER);
		JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.add(buttonPane, BorderLayout.NORTH);

		JButton btnAddComponent = new JButton("Add Component");
		btnAddComponent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				createComponent();
			}
		});
		buttonPane.add(btnAddComponent);

		JButton btnSave = new JButton("Save");
		btnSave.setIcon(Util.getIcon("save.gif"));
		btnSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		buttonPane.add(btnSave);

		JButton btnRun = new JButton("Run");
		btnRun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				runApp();
			}
		});
		buttonPane.add(btnRun);

		buttonPane.add(new JLabel("Application Name:"));
		buttonPane.add(txtName);
		txtName.setColumns(5);

		buttonPane.add(new JLabel("Application Description:"));
		buttonPane.add(txtDescription);
		txtDescription.setColumns(5);

		buttonPane.add(new JLabel("Application Title:"));
		buttonPane.add(txtTitle);
		txtTitle.setColumns(5);

		buttonPane.add(new JLabel("Topo:"));
		buttonPane.add(cbTopo);
		// Reloads the box only when exactly one topology is selected. In that case the last
		// selected element is the same element that save reads through firstElement.
		cbTopo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (cbTopo.getDataBox().getSelectionModel().size() == 1) {
					Object topoID = cbTopo.getDataBox().getSelectionModel().
						lastElement().getID();
					initData(topoID);
				}
			}
		});
	}

	/**
	 * Topology ID -1 builds a demo: two nodes joined by a styled link, plus ten random alarms all
	 * raised on the second node. Any other ID fetches the topology XML from the server.
	 */
	private void initData(Object topoID) {

		if (topoID.equals(new Integer( -1))) {
			box.clear();
			Node node1 = new Node();
			node1.setLocation(100, 100);
			node1.setName("Paris");
			box.addElement(node1);

			Node node2 = new Node();
			node2.setLocation(400, 200);
			node2.setName("New York");
			box.addElement(node2);

			Link link = new Link(node1, node2);
			link.setLinkType(2);
			link.putLink3D(true);
			link.putLinkWidth(5);
			link.putLinkColor(Color.cyan.darker());
			box.addElement(link);

			for (int i = 0; i < 10; i++) {
				Alarm alarm = new Alarm();
				alarm.setAlarmSeverity(CalraLiaUtil.getRandomSeverity());
				alarm.setProbableCause(Util.getRandomAlarmProbableCause());
				alarm.setElementID(node2.getID());
				box.getAlarmModel().addAlarm(alarm);
			}
		} else {
			try {
				String xml = ServerFactory.getServer().getTopoData(topoID);
				// The box is cleared only after getTopoData returns, so a failed fetch shows the
				// error and keeps the current data.
				box.clear();
				box.parseXML(xml);
			} catch (Exception ex) {
				Util.showException(this, ex);
			}
		}

	}

	/**
	 * Asks for a title and a component type, then docks a new view of that component built on box.
	 */
	private void createComponent() {
		JTextField txtComponentTitle = new JTextField();
		txtComponentTitle.setText("Component Title");
		txtComponentTitle.selectAll();
		ComponentFactoryComboBox cbComponent = new ComponentFactoryComboBox();
		Object message[] =
			new Object[] {"Component title:", txtComponentTitle,
			"Component type:", cbComponent};
		int answer =
			JOptionPane.showConfirmDialog(this, message, "Add Component",
										  JOptionPane.OK_CANCEL_OPTION);

		if (answer == JOptionPane.OK_OPTION) {
			// First find the instance of the corresponded class
			ComponentFactory factory =
				cbComponent.getSelectedComponentFactory();

			JComponent createdComponent = null;
			try {
				createdComponent = factory.createComponent(box);
			} catch (Exception ex) {
				Util.showException(this, ex);
				// On failure no view is added and the layout stays unchanged.
				return;
			}

			if (factory.needScrollPane()) {
				createdComponent = new JScrollPane(createdComponent);
			}

			View componentView = new View(txtComponentTitle.getText(), null,
										  createdComponent);
			// Attaching the factory lets DockSerializer.writeView store this view's component
			// class name when the layout is saved.
			Util.setViewComponentFactory(componentView, factory);
			// Keys follow the current count, so views get 0, 1, 2 and so on in creation order.
			viewMap.addView(viewMap.getViewCount(), componentView);
			// The first view becomes the whole root window. Each later view is split at 0.5
			// against everything already docked; for example, the third view takes half while the
			// first two share the other half.
			if (rootWindow.getWindow() == null) {
				rootWindow.setWindow(componentView);
			} else {
				SplitWindow split = new SplitWindow(false, 0.5f, componentView,
					rootWindow.getWindow());
				rootWindow.setWindow(split);
			}

			// Dock the componentView as a floating window and let the user
			// organizes the layout
			componentView.undock(new Point(100, 100));
		}
	}

	/**
	 * Serializes the layout, gathers the form fields and the selected topology, and sends one
	 * AppVO to the server.
	 */
	private void save() {
		if (rootWindow != null) {
			try {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				ObjectOutputStream out = new ObjectOutputStream(output);

				// Each view contributes only its component class name through
				// DockSerializer.writeView, which relies on the factory attached in
				// createComponent or readView.
				rootWindow.write(out);
				out.flush();
				output.close();
				byte[] appDockLayout = output.toByteArray();

				String name = txtName.getText();
				String description = txtDescription.getText();
				String title = txtTitle.getText();
				// Stays -1 unless exactly one topology is selected and it carries a TopoVO.
				Object topoID = new Integer( -1);
				if (cbTopo.getDataBox().getSelectionModel().size() == 1) {
					Element element = cbTopo.getDataBox().getSelectionModel().
						firstElement();
					TopoVO topoVO = (TopoVO) element.getUserObject();
					if (topoVO != null) {
						topoID = topoVO.getId();
					}
				}

				AppVO vo = null;

				if (isNewMode()) {
					vo = new AppVO();
				} else {
					vo = new AppVO(getVoID());
				}
				vo.setName(name);
				vo.setTitle(title);
				vo.setDescription(description);
				vo.setTopoID(topoID);

				vo.setDockLayoutData(appDockLayout);
				if (isNewMode()) {
					ServerFactory.getServer().addApplication(vo);
					// After a successful add, the editor switches to update mode with the ID the
					// VO then holds, so later saves update this record. A failed add leaves new
					// mode on.
					setNewMode(false);
					setVoID(vo.getId());
				} else {
					ServerFactory.getServer().updateApplication(vo);
				}
				Util.showSuccess(this);
			} catch (Exception e) {
				Util.showException(this, e);
			}
		}
	}

	public TDataBox getDataBox() {
		return box;
	}

	/**
	 * AppLauncher moves rootWindow into its own frame and adds it back to this editor's center
	 * when that frame closes.
	 */
	private void runApp() {
		AppLauncher.runApplication(this.rootWindow, txtTitle.getText());
	}

}
