/*
 * One widget tile of a theme as the catalog describes it: its id, kind, version, size in cells,
 * whether it may be resized, and when it is hidden or available. Stored as JSON with the theme.
 */
package unnamed

import android.os.Build
import kotlinx.serialization.Serializable

@Serializable
class TileState(
    @JvmField val id: String,
    @JvmField val kind: String = "",
    @JvmField val version: Int = 1,
    @JvmField val width: Int = 2,
    @JvmField val height: Int = 2,
    @JvmField val resizable: Boolean = false,
    @JvmField val hidden: Boolean = false,
    @JvmField val availability: TileAvailability? = null,
)

/*
 * Where a tile can run: a tile that needs a newer Android than this device is not available.
 */
@Serializable
class TileAvailability(@JvmField val minSdk: Int = 0) {
    fun isAvailable(): Boolean = Build.VERSION.SDK_INT >= minSdk
}
