/*
 * Keeps the tiles sent to the launcher by id, as a state flow, and persists each tile as JSON in
 * the files directory so a pinned widget can find its tile later.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.serialization.json.Json;

public final class TileStore {
    private static TileStore instance;

    public final File dir;
    public final Map<String, TileState> tilesById = new HashMap<>();
    public final MutableStateFlow<TileStoreState> state = StateFlowKt.MutableStateFlow(new TileStoreState(new ArrayList<>()));

    private TileStore(Context context) {
        dir = new File(context.getFilesDir(), "tiles");
    }

    public static synchronized TileStore getInstance(Context context) {
        if (instance == null) instance = new TileStore(context.getApplicationContext());
        return instance;
    }

    public void persist(TileState tile) throws IOException {
        dir.mkdirs();
        String safeName = tile.id.replaceAll("[^A-Za-z0-9_.-]", "_");
        try (FileOutputStream out = new FileOutputStream(new File(dir, safeName + ".json"))) {
            out.write(Json.Default.encodeToString(TileState.Companion.serializer(), tile).getBytes(StandardCharsets.UTF_8));
        }
    }
}
