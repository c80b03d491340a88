// Stand-in for the maker's calralia component library (not the real one): shared constants.
package calralia;

import java.awt.Insets;

public class CalraLiaConst {

    public static final Insets NONE_INSETS = new Insets(0, 0, 0, 0);
}
