// Stand-in for the maker's calralia component library (not the real one): the library's look settings.
package calralia;

import java.awt.Font;

public class TUIManager {

    public static Font getDefaultPlainFont() {
        return new Font("Dialog", Font.PLAIN, 12);
    }
}
