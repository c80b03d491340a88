/*
 * Orders SmashObjects by rowLocation and then by columnLocation, both ascending. It gives 0 for
 * identical or equal arguments, and 1 when either argument is not a SmashObject.
 */
package calralia.network.d3;

import java.util.Comparator;

public class SmashObjectComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        if (o1 == o2) {
            return 0;
        }
        if (o1.equals(o2)) {
            return 0;
        }
        if (o1 instanceof SmashObject && o2 instanceof SmashObject) {
            SmashObject a = (SmashObject) o1;
            SmashObject b = (SmashObject) o2;

            // Example: (row 2, column 5) against (row 2, column 7) returns -1, while row 3 sorts
            // after row 2 whatever the columns.
            if (a.getRowLocation() != b.getRowLocation()) {
                if (a.getRowLocation() < b.getRowLocation()) {
                    return -1;
                }
                return 1;
            } else {
                if (a.getColumnLocation() < b.getColumnLocation()) {
                    return -1;
                }
                if (a.getColumnLocation() > b.getColumnLocation()) {
                    return 1;
                }
                return 0;
            }

        } else {
            return 1;
        }
    }
}
