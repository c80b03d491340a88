/*
 * Gathers the platform's static helpers around one Properties object, which the class initializer
 * fills. A failed read becomes an ExceptionInInitializerError, so the class cannot be used after
 * it. The datasource checks compare the setting to exactly "file" or "database", so any other
 * value makes both false. The remaining methods wrap error and success dialogs, icons, the d3
 * texts, client properties of docking views and elements, and Base64 over UTF-8.
 */
package calralia.platform;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import net.infonode.docking.View;

import calralia.Element;
import calralia.platform.app.ComponentFactory;

/**
 * The platform's settings and helpers. Each setting is read from settings.properties, unless a Java system
 * property of the same name overrides it, at each call.
 */
public class Util {
	/** The client property of a topology element that holds the id of the rack it drills down to. */
	public static final String TOPO_ELEMENT_RACK_ID = "rack.id";

	private static final String[] PROBABLE_CAUSES = {"Link down", "Power failure", "High temperature",
		"Fan failure", "CPU overload"};

	private static final Properties settings = new Properties();

	static {
		try (InputStream in = Util.class.getResourceAsStream("settings.properties")) {
			settings.load(in);
		} catch (IOException ex) {
			throw new ExceptionInInitializerError(ex);
		}
	}

	private static String getSetting(String key) {
		// A system property with the same key wins, the file's value is the fallback, and null
		// comes back when neither has the key.
		return System.getProperty(key, settings.getProperty(key));
	}

	public static boolean isFileSystemDatasource() {
		return "file".equals(getSetting("datasource"));
	}

	public static boolean isDatabaseDatasource() {
		return "database".equals(getSetting("datasource"));
	}

	public static String getFilePath() {
		return getSetting("file.path");
	}

	public static String getDatabaseServer() {
		return getSetting("database.server");
	}

	public static String getDatabasePort() {
		return getSetting("database.port");
	}

	public static String getDatabaseName() {
		return getSetting("database.name");
	}

	public static String getDatabaseUserName() {
		return getSetting("database.username");
	}

	public static String getDatabasePassword() {
		return getSetting("database.password");
	}

	/** The id of an editor's object before its first save. */
	public static Integer getDefaultObjectID() {
		// -1 marks an object that has not been saved yet.
		return -1;
	}

	public static void showException(Component parent, Exception ex) {
		JOptionPane.showMessageDialog(parent, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
	}

	public static void showSuccess(Component parent) {
		JOptionPane.showMessageDialog(parent, "Saved.");
	}

	public static ImageIcon getIcon(String name) {
		// Names resolve inside an icons folder next to this class.
		return new ImageIcon(Util.class.getResource("icons/" + name));
	}

	public static String getString(String key) {
		return calralia.network.d3.Util.getString(key);
	}

	public static String getRandomAlarmProbableCause() {
		// Math.random is in [0, 1), so the index runs from 0 to 4: a draw of 0.99 gives 4.95, cut
		// to 4.
		return PROBABLE_CAUSES[(int) (Math.random() * PROBABLE_CAUSES.length)];
	}

	public static void setViewComponentFactory(View view, ComponentFactory factory) {
		// The ComponentFactory class object is the key, so a view holds one factory and a second
		// call replaces the first.
		view.putClientProperty(ComponentFactory.class, factory);
	}

	public static ComponentFactory getViewComponentFactory(View view) {
		return (ComponentFactory) view.getClientProperty(ComponentFactory.class);
	}

	public static Object getTopoElementRackID(Element element) {
		return element.getClientProperty(TOPO_ELEMENT_RACK_ID);
	}

	public static String encodeBase64(String text) {
		// null passes through; otherwise the UTF-8 bytes are encoded, so "abc" gives "YWJj".
		return text == null ? null : Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String decodeBase64(String text) {
		// The decoder throws IllegalArgumentException on text that is not valid Base64.
		return text == null ? null : new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
	}
}
