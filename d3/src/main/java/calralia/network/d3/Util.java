package calralia.network.d3;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The texts of the d3 and platform parts, read from strings.properties. */
public class Util {

    private static final Properties strings = new Properties();

    static {
        // Any failure to load this table fails the class's initialisation, so every later
        // getString call fails too.
        try (InputStream in = Util.class.getResourceAsStream("strings.properties")) {
            strings.load(in);
        } catch (IOException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    /** The text of the key, or the key itself where there is none. */
    public static String getString(String key) {
        return strings.getProperty(key, key);
    }
}
