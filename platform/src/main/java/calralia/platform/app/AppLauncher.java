package calralia.platform.app;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

import calralia.CalraLiaUtil;
import calralia.platform.Util;

/**
 * Used to launch the application in a Jframe
 * <code>component</code> will be added into JFrame, and after the frame closed, the component
 * will be added back its original parent
 */
public class AppLauncher {

	public static void runApplication(final JComponent component,
									  String title) {
		final JFrame frame = new JFrame();
		frame.setTitle(title);
		frame.setSize(1000, 700);
		CalraLiaUtil.centerWindow(frame);

		// The parent must be a non-null JComponent, or this throws before the frame is shown.
		final JComponent oldParent = (JComponent)component.getParent();

		// Adding to the frame removes the component from its old parent, so that parent is
		// refreshed.
		frame.add(component);
		oldParent.revalidate();
		oldParent.repaint();

		// DISPOSE_ON_CLOSE is what fires windowClosed; hiding instead would never return the
		// component.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				// After frame closed, first add the component into its original parent
				oldParent.add(component, BorderLayout.CENTER);
				oldParent.repaint();
				oldParent.revalidate();
				component.repaint();
				component.revalidate();
			}
		});

		//Setup menu bar
		setupMenuBar(frame);

		// Setup tool bar
		setupToolBar(frame);

		frame.setVisible(true);

	}

	private static void setupMenuBar(final JFrame frame) {
		JMenuBar menuBar = new JMenuBar();
		frame.setJMenuBar(menuBar);

		JMenu menu = new JMenu("System");
		JMenuItem item = new JMenuItem("Exit");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Disposing also fires windowClosed, so Exit returns the component too.
				frame.dispose();
			}
		});
		menu.add(item);
		menuBar.add(menu);

		menu = new JMenu("Tools");
		menuBar.add(menu);

		menu = new JMenu("Alarm");
		menuBar.add(menu);

		menu = new JMenu("Config");
		menuBar.add(menu);

		menu = new JMenu("Performance");
		menuBar.add(menu);

		menu = new JMenu("Help");
		menuBar.add(menu);
	}

	private static void setupToolBar(final JFrame frame) {
		JToolBar toolbar = new JToolBar();
		for (int i = 0; i < 10; i++) {
			ToolBarButton button =
				new ToolBarButton(Util.getIcon("align_middle.png"), "Example button");
			toolbar.add(button);
		}
		// The component already fills the content pane's CENTER, so the toolbar goes NORTH.
		frame.add(toolbar, BorderLayout.NORTH);
	}
}
