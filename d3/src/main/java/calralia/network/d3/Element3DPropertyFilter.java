/*
 * Decides which element attributes are shown for 3D nodes by matching each attribute key against a
 * fixed name set plus every Element3D room key.
 */
package calralia.network.d3;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.ElementAttributeVisibleFilter;

public class Element3DPropertyFilter implements ElementAttributeVisibleFilter {

    /**
     * Filled once at class init; calling Element3D.getRoomNodeProperties initializes Element3D
     * first, so its keys are present.
     */
    private static ArrayList<String> visibleProperties = new ArrayList<String>();

    static {
        visibleProperties.add("alarmState");
        visibleProperties.add("custom.draw.fill.color");
        visibleProperties.add("size");
        visibleProperties.add("location");
        visibleProperties.add("link.outline.width");
        visibleProperties.add("link.outline.color");
        visibleProperties.add("link.width");
        visibleProperties.add("link.color");
        visibleProperties.addAll(Element3D.getRoomNodeProperties());
    }

    public static ArrayList<String> getVisibleProperties() {
        return visibleProperties;
    }

    @Override
    public boolean isVisible(final ElementAttribute attribute) {
        String propertyName = attribute.getKey();
        if (propertyName.startsWith("CP:")) {
            propertyName = propertyName.substring("CP:".length());
        }
        return visibleProperties.contains(propertyName);
    }

}
