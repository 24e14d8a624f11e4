/*
 * A widget theme of the catalog: its grid of rows and columns, background colour, the widgets
 * placed on it with their spans, and loose tiles. ThemeCatalog is the stored index of the themes.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class Theme(
    @JvmField val id: String,
    @JvmField val name: String = "",
    @JvmField val sortOrder: Int = 0,
    @JvmField val columns: Int = 4,
    @JvmField val rows: Int = 4,
    @JvmField val backgroundColor: String = "#FF0D0D10",
    @JvmField val widgets: List<WidgetEntry> = emptyList(),
    @JvmField val tiles: List<TileState> = emptyList(),
    @JvmField val widgetCount: Int = 0,
) {
    /** The placed widgets' tiles followed by the loose tiles. */
    fun allWidgets(): List<TileState> = widgets.map { it.tile } + tiles
}

/*
 * A widget placed on a theme's grid, spanning columnSpan by rowSpan cells; order sets the packing
 * order.
 */
@Serializable
data class WidgetEntry(
    @JvmField val tile: TileState,
    @JvmField val columnSpan: Int = 1,
    @JvmField val rowSpan: Int = 1,
    @JvmField val order: Int = 0,
)

@Serializable
data class ThemeCatalog(
    @JvmField val catalogVersion: Int,
    @JvmField val savedAt: Long,
    @JvmField val themes: List<Theme>,
    @JvmField val rulesVersion: Int,
)

/** The tile rules a catalog was filtered under: the types the current session rejects. */
fun currentRulesVersion(): Int = TileFilter.getDisallowedTypes().hashCode()
