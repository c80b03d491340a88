// Stand-in for the maker's calralia component library (not the real one): the chassis that holds a rack's elements.
package calralia;

public class Chassis extends Element {
}
