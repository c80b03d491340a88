// Stand-in for the maker's calralia component library (not the real one): helpers of the library.
package calralia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class CalraLiaUtil {

    private static final Random random = new Random();
    private static final Map<Class<?>, List<ElementAttribute>> beanInfos = new HashMap<Class<?>, List<ElementAttribute>>();
    private static final Map<String, Image> images = new HashMap<String, Image>();

    public static void registerBeanInfo(Class<?> type, List<ElementAttribute> attributes) {
        beanInfos.put(type, attributes);
    }

    /** The attributes registered for the class and its superclasses. */
    public static List<ElementAttribute> getElementAttributes(Class<?> type) {
        List<ElementAttribute> result = new ArrayList<ElementAttribute>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            if (beanInfos.containsKey(c)) {
                result.addAll(beanInfos.get(c));
            }
        }
        return result;
    }

    public static Color getRandomColor() {
        return new Color(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    public static String getRandomSeverity() {
        return Alarm.SEVERITIES[random.nextInt(Alarm.SEVERITIES.length)];
    }

    /** The name of the changed property, less the "CP:" that marks a client property. */
    public static String getPropertyName(PropertyChangeEvent e) {
        String name = e.getPropertyName();
        return name != null && name.startsWith("CP:") ? name.substring(3) : name;
    }

    /** An image read from a file path, a URL or a classpath resource; null where there is none. */
    public static synchronized Image getImage(String location) {
        if (!images.containsKey(location)) {
            Image image = null;
            try {
                URL url = CalraLiaUtil.class.getClassLoader().getResource(location.startsWith("/") ? location.substring(1) : location);
                if (new File(location).isFile()) {
                    url = new File(location).toURI().toURL();
                } else if (url == null) {
                    url = new URL(location);
                }
                image = ImageIO.read(url);
            } catch (Exception ex) {
                image = null;
            }
            images.put(location, image);
        }
        return images.get(location);
    }

    public static void centerWindow(Window window) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        window.setLocation((screen.width - window.getWidth()) / 2, (screen.height - window.getHeight()) / 2);
    }
}
