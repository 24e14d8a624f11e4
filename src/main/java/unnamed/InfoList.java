/*
 * The label/value rows of a detail tile, with the number of rows to lay out.
 */
package unnamed;

import java.util.ArrayList;

public final class InfoList extends ArrayList<Object> {
    public int count;
}
