/*
 * Builds the platform's main window: a toolbar, the application and room lists on the left, and
 * the open editors as tabs on the right. The lists are filled once at construction and again on
 * each Refresh. A double click on a list entry takes the VO held as the element's user object,
 * fetches the server's current info and data for that id, and opens an editor in a new tab. main
 * creates the file data directory before the window is built on the event thread.
 */
package calralia.platform;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import calralia.Element;
import calralia.platform.app.AppEditor;
import calralia.platform.app.AppInfoList;
import calralia.platform.common.AbstractDataList;
import calralia.platform.room.RoomEditor;
import calralia.platform.room.RoomInfoList;
import calralia.platform.server.AppVO;
import calralia.platform.server.RoomVO;
import calralia.platform.server.ServerFactory;
import calralia.platform.server.VO;

/**
 * The platform's main window: the saved applications and rooms, and the editors in tabs.
 */
public class Main extends JFrame {
	private AppInfoList appList = new AppInfoList();
	private RoomInfoList roomList = new RoomInfoList();
	private JTabbedPane editors = new JTabbedPane();

	public Main() {
		super("CalraLia Platform");
		JToolBar toolbar = new JToolBar();
		JButton btnNewApp = new JButton("New Application");
		// Each click opens a new, unsaved editor in its own tab.
		btnNewApp.addActionListener(e -> openEditor(new AppEditor()));
		toolbar.add(btnNewApp);
		JButton btnNewRoom = new JButton("New Room");
		btnNewRoom.addActionListener(e -> openEditor(new RoomEditor()));
		toolbar.add(btnNewRoom);
		JButton btnRefresh = new JButton("Refresh");
		btnRefresh.addActionListener(e -> loadLists());
		toolbar.add(btnRefresh);

		// Two rows of equal height: applications above, rooms below.
		JPanel lists = new JPanel(new GridLayout(2, 1));
		lists.add(listPane(appList, "Applications"));
		lists.add(listPane(roomList, "Rooms"));
		add(toolbar, BorderLayout.NORTH);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, lists, editors);
		split.setDividerLocation(200);
		add(split, BorderLayout.CENTER);
		loadLists();
		// Sizes the window to the whole screen of its graphics configuration.
		setBounds(getGraphicsConfiguration().getBounds());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	private JScrollPane listPane(final AbstractDataList list, String title) {
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				Element element = list.getSelectedValue();
				// Only a double click on a selected entry opens it; a single click just selects.
				if (e.getClickCount() == 2 && element != null) {
					open(element.getUserObject());
				}
			}
		});
		JScrollPane pane = new JScrollPane(list);
		pane.setBorder(BorderFactory.createTitledBorder(title));
		return pane;
	}

	/** Opens a saved application or room as the server holds it now, fetching first what its info lacks. */
	private void open(Object vo) {
		try {
			// Anything that is not an AppVO is cast to RoomVO; a failed cast or server call shows
			// in the error dialog through the catch below.
			if (vo instanceof AppVO) {
				AppVO app = current(ServerFactory.getServer().getAllAppInfo(), (AppVO) vo);
				// The layout data is set on the info before the editor is built, so the AppEditor
				// constructor gets it.
				app.setDockLayoutData(ServerFactory.getServer().getAppDockLayoutData(app.getId()));
				openEditor(new AppEditor(app));
			} else {
				RoomVO room = current(ServerFactory.getServer().getAllRoomInfo(), (RoomVO) vo);
				room.setData(ServerFactory.getServer().getRoomData(room.getId()));
				openEditor(new RoomEditor(room));
			}
		} catch (Exception ex) {
			Util.showException(this, ex);
		}
	}

	/** The server's info of the same id as the list's, or the list's when the server has none. */
	private static <T extends VO> T current(Collection<T> infos, T listed) {
		// Matches by equals on the ids: if the list holds id 7 and the server returns ids 3 and 7,
		// the server's object for 7 is returned.
		for (T info : infos) {
			if (info.getId().equals(listed.getId())) {
				return info;
			}
		}
		return listed;
	}

	private void openEditor(BaseEditor editor) {
		// The title is read when the tab is added, so later setViewTitle calls do not change it.
		editors.addTab(editor.getViewTitle(), editor);
		editors.setSelectedComponent(editor);
	}

	private void loadLists() {
		for (AbstractDataList list : new AbstractDataList[] {appList, roomList}) {
			// Clears first so a refresh replaces the entries rather than adding to them; each list
			// has its own try, so if one list fails the other still loads.
			list.getDataBox().clear();
			try {
				list.loadData();
			} catch (Exception ex) {
				Util.showException(this, ex);
			}
		}
	}

	public static void main(String[] args) {
		// mkdirs also creates missing parent directories and leaves an existing directory alone;
		// it runs whatever the datasource is.
		new File(Util.getFilePath()).mkdirs();
		SwingUtilities.invokeLater(() -> new Main().setVisible(true));
	}
}
