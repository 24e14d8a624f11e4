/*
 * The tiles the app has handed to the launcher; withTiles gives a copy with the given tiles added
 * or replaced by id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TileStoreState {
    public final List<TileState> tiles;

    public TileStoreState(List<TileState> tiles) {
        this.tiles = tiles;
    }

    public TileStoreState withTiles(List<TileState> added) {
        ArrayList<TileState> next = new ArrayList<>();
        for (TileState tile : tiles) {
            boolean replaced = false;
            for (TileState item : added) replaced |= item.id.equals(tile.id);
            if (!replaced) next.add(tile);
        }
        next.addAll(added);
        return new TileStoreState(next);
    }
}
