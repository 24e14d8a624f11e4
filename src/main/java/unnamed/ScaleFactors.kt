/*
 * A tile's actions: what a tap and a long press run, and the label shown with them.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ScaleFactors(
    @SerialName("tapAction") @JvmField val firstAction: String = "",
    @SerialName("longPressAction") @JvmField val secondAction: String = "",
    @SerialName("label") @JvmField val extraText: String? = null,
)
