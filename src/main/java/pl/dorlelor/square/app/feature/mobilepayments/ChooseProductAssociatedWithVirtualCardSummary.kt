/*
 * Holds the product chosen for a virtual card, the agreements shown with it, and the picked card
 * type.
 */
package pl.dorlelor.square.app.feature.mobilepayments

import pl.dorlelor.square.app.common.domain.BaseProduct

data class ChooseProductAssociatedWithVirtualCardSummary(
    val product: BaseProduct,
    val agreements: List<TermsAndConditions>,
    val virtualCardPickerType: CardType
)
