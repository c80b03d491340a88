package calralia.platform.server;

import calralia.platform.Util;

/**
 * Generates the {@link Server} depending on the data source type (database or
 * file system).
 * 
 */
public class ServerFactory {

	private static MySqlServer dbServer;

	private static FileSystemServer fileServer;

	static {
		// Both servers are built when the class loads, whichever source is configured.
		dbServer = new MySqlServer();
		fileServer = new FileSystemServer();
	}

	public static Server getServer() {
		// The file system is checked first, so it wins if both flags hold; neither yields null.
		if (Util.isFileSystemDatasource()) {
			return fileServer;
		} else if (Util.isDatabaseDatasource()) {
			return dbServer;
		}
		return null;
	}

	/**
	 * Recreates the servers so that they pick up the current configuration.
	 */
	public static void reset() {
		dbServer = new MySqlServer();
		fileServer = new FileSystemServer();
	}

}
