package unnamed;

import java.util.Collections;
import java.util.List;

public final class ListFactory {
    public static List singletonOf(Object item) {
        return Collections.singletonList(item);
    }
}
