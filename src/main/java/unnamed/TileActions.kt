/*
 * A tile's actions: what a tap and a long press run, and the label shown with them.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TileActions(
    @SerialName("tapAction") @JvmField val tapAction: String = "",
    @SerialName("longPressAction") @JvmField val longPressAction: String = "",
    @SerialName("label") @JvmField val label: String? = null,
)
