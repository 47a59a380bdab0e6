/*
 * Bundles a screen's untyped section list with optional edit and delete actions.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.details

import pl.dorlelor.square.app.widget.TextAction

data class PaymentBasketDetailsModel(
    val sections: List<*>,
    val editButton: TextAction?,
    val deleteButton: TextAction?,
)
