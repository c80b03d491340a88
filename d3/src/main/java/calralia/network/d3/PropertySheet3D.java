/*
 * Editable property sheet over a TDataBox, with an Element3DPropertyFilter deciding which element
 * attributes are shown.
 */
package calralia.network.d3;

import calralia.TDataBox;
import calralia.table.TPropertySheet;

public class PropertySheet3D extends TPropertySheet {

    public PropertySheet3D(TDataBox box) {
        super(box);
        setEditable(true);
        setElementAttributeVisibleFilter(new Element3DPropertyFilter());
        setMode(0);
    }
}
