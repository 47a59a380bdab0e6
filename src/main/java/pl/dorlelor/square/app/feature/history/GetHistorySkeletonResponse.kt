/*
 * Holds the history placeholder data: a product list and a flag read from the JSON key
 * show_blockades, usable wherever a Placeholder is expected.
 */
package pl.dorlelor.square.app.feature.history

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.widget.Placeholder

@Serializable
data class GetHistorySkeletonResponse(
    val products: List<ProductItem>,
    @SerialName("show_blockades") val showBlockades: Boolean
) : Placeholder
