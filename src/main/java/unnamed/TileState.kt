/*
 * One widget tile of a theme as the catalog describes it: its id, kind, version, size in cells,
 * whether it may be resized, and when it is hidden or available. Stored as JSON with the theme.
 */
package unnamed

import android.os.Build
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull

@Serializable
class TileState @JvmOverloads constructor(
    @JvmField val id: String,
    @JvmField val kind: String = "",
    @JvmField val version: Int = 1,
    @JvmField val width: Int = 2,
    @JvmField val height: Int = 2,
    @JvmField val resizable: Boolean = false,
    @JvmField val hidden: Boolean = false,
    @JvmField val availability: TileAvailability? = null,
    @SerialName("config") private val configJson: JsonObject = JsonObject(emptyMap()),
    @SerialName("actions") @JvmField val actions: TileActions = TileActions(),
    @SerialName("flags") private val flagsJson: JsonObject? = null,
) {
    @Transient @JvmField val config: ConfigObject = ConfigObject(configJson)

    /** A custom tile's flags: enabled, features, permissions and texts (nested text elements). */
    @Transient @JvmField val flags: ConfigFlags? = flagsJson?.let { f ->
        fun strings(key: String) = (f[key] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull } ?: emptyList()
        ConfigFlags((f["enabled"] as? JsonPrimitive)?.booleanOrNull ?: true, strings("features"), strings("permissions"),
            (f["texts"] as? JsonArray) ?: emptyList<Any>())
    }
}

/*
 * Where a tile can run: a tile that needs a newer Android than this device is not available.
 */
@Serializable
class TileAvailability(@JvmField val minSdk: Int = 0) {
    fun isAvailable(): Boolean = Build.VERSION.SDK_INT >= minSdk
}
