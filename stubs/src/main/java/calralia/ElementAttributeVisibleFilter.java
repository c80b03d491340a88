// Stand-in for the maker's calralia component library (not the real one): which attributes a property sheet shows.
package calralia;

public interface ElementAttributeVisibleFilter {

    boolean isVisible(ElementAttribute attribute);
}
