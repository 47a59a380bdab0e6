/*
 * Bundles a loyalty program section as a header followed by one item; the items list keeps that
 * order, header first, and is built once at construction.
 */
package pl.dorlelor.square.app.feature.card.presentation.loyaltyprogram

import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader

internal data class CardLoyaltyProgram(
    val header: ButtonHeader,
    val itemModel: ErrorStateList,
) : ItemsProvider {
    override val items: List<StateProvider> = listOf(header, itemModel)
}
