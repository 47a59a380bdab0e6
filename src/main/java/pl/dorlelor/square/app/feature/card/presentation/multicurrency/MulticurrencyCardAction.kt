/*
 * A closed set of two row actions that implement ActionItem: attaching carries the unattached
 * ProductItem, and detaching carries the already attached BaseProduct.
 */
package pl.dorlelor.square.app.feature.card.presentation.multicurrency

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ProductItem

sealed class MulticurrencyCardAction : ActionItem {

    data class AttachAccountToMulticurrencyCard(val product: ProductItem) : MulticurrencyCardAction()
    data class DetachAccountFromMulticurrencyCard(val product: BaseProduct) : MulticurrencyCardAction()
}
