/*
 * Each test starts on a new temporary folder set as the file data source before any window opens.
 * A daemon thread checks every 50 ms for showing option panes. Tests touch Swing only through edt,
 * which runs a job on the event thread, waits for it and rethrows its exception on the test
 * thread. find walks the component tree depth first, and click, after, findAnywhere and the
 * answerer build on it. A test sets dialogFiller before the click that opens a dialog; the event
 * thread reads it when that pane is answered.
 */
package calralia.platform;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

import calralia.Element;
import calralia.TDataBox;
import calralia.platform.server.Server;
import calralia.platform.server.ServerFactory;

/**
 * Runs the program from its main window on a file data source in a new folder, and answers the
 * dialogs (JOptionPane) that a job opens, keeping their messages.
 */
public abstract class GuiTestSupport {
	protected File folder;
	/**
	 * Each answer adds to this list from the event thread while the test thread reads it, so it is
	 * copy-on-write. Only String messages are kept, in answer order.
	 */
	protected final List<String> messages = new CopyOnWriteArrayList<String>();
	/**
	 * This is written on the test thread and read on the event thread; while it is null, a dialog
	 * is answered with its fields untouched.
	 */
	protected volatile Consumer<JOptionPane> dialogFiller;
	/**
	 * This is cleared in stop, and the answerer thread leaves its loop on its next pass.
	 */
	private volatile boolean running = true;

	@Before
	public void startOnNewFolder() throws Exception {
		folder = Files.createTempDirectory("calralia").toFile();
		System.setProperty("datasource", "file");
		System.setProperty("file.path", folder.getPath());
		// The properties are set before the reset so that the next getServer call reads them;
		// ServerTest shows a reset after a property change yielding a different server kind.
		ServerFactory.reset();
		Thread answerer = new Thread(this::answerDialogs);
		// The answerer is a daemon thread so that it never keeps the JVM alive after the tests
		// end.
		answerer.setDaemon(true);
		answerer.start();
	}

	@After
	public void stop() throws Exception {
		running = false;
		closeWindows();
		// The properties are cleared and the factory reset so that the next test, or another test
		// class, does not inherit this folder.
		System.clearProperty("datasource");
		System.clearProperty("file.path");
		ServerFactory.reset();
	}

	protected static void closeWindows() throws Exception {
		// Window.getWindows also returns windows that are already disposed or hidden; disposing
		// each one again is harmless.
		edt(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
			return null;
		});
	}

	private void answerDialogs() {
		// Membership is by identity, not equals, so each pane is answered once even while its
		// window is still showing on the next 50 ms pass.
		Set<JOptionPane> answered = Collections.newSetFromMap(new IdentityHashMap<JOptionPane, Boolean>());
		while (running) {
			for (Window window : Window.getWindows()) {
				// Only the first option pane found in a showing window is taken.
				JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class, p -> true) : null;
				if (pane != null && answered.add(pane)) {
					// The answer is posted to the event thread because it touches Swing
					// components. The filler runs first so that its field edits are in place
					// before the OK value closes the dialog, and the message is recorded before
					// closing.
					SwingUtilities.invokeLater(() -> {
						if (dialogFiller != null) {
							dialogFiller.accept(pane);
						}
						if (pane.getMessage() instanceof String) {
							messages.add((String) pane.getMessage());
						}
						pane.setValue(JOptionPane.OK_OPTION);
					});
				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException ex) {
				return;
			}
		}
	}

	protected static Server server() {
		return ServerFactory.getServer();
	}

	protected static Main start() throws Exception {
		return edt(() -> {
			Main main = new Main();
			main.setVisible(true);
			return main;
		});
	}

	/**
	 * This must not be called on the event thread, where invokeAndWait throws an Error. A checked
	 * or runtime exception from the call is caught there and rethrown on the caller's thread, not
	 * wrapped.
	 */
	protected static <T> T edt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception ex) {
				failure.set(ex);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	/**
	 * The search is pre-order: the root is tested first, then each child subtree in component
	 * order. It returns null when nothing matches and does no thread switch, so it reads the tree
	 * from the caller's thread.
	 */
	protected static <T> T find(Component root, Class<T> type, Predicate<T> test) {
		if (type.isInstance(root) && test.test(type.cast(root))) {
			return type.cast(root);
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				T found = find(child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first component of the type in any showing window. */
	protected static <T> T findAnywhere(Class<T> type, Predicate<T> test) {
		for (Window window : Window.getWindows()) {
			T found = window.isShowing() ? find(window, type, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	protected static void click(Component root, String text) throws Exception {
		// The button is found on the test thread by exact text; only the click itself runs through
		// edt, and it returns when the button's action listeners have run.
		AbstractButton button = find(root, AbstractButton.class, b -> text.equals(b.getText()));
		edt(() -> {
			button.doClick();
			return null;
		});
	}

	/** The component that follows the label in the label's container. */
	protected static <T> T after(Component root, String label, Class<T> type) {
		JLabel found = find(root, JLabel.class, l -> label.equals(l.getText()));
		List<Component> siblings = new ArrayList<Component>(List.of(found.getParent().getComponents()));
		// The sibling is taken by position in the parent's component order, so the label must not
		// be the last component of its container.
		return type.cast(siblings.get(siblings.indexOf(found) + 1));
	}

	/** A double-click as the component hears it: the press and the click. */
	protected static void doubleClick(Component component, int x, int y) throws Exception {
		edt(() -> {
			// Only a press and a click, each carrying clickCount 2, are sent; no release is
			// dispatched. This is enough for listeners that test the click count on either event.
			for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_CLICKED}) {
				component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(),
					InputEvent.BUTTON1_DOWN_MASK, x, y, 2, false, MouseEvent.BUTTON1));
			}
			return null;
		});
	}

	protected static List<String> names(TDataBox box) {
		// The names come in the box's element order, and an unnamed element gives null.
		List<String> names = new ArrayList<String>();
		for (Element element : box.getElements()) {
			names.add(element.getName());
		}
		return names;
	}
}
