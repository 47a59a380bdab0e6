/*
 * Immutable data for the summary of a card change. The title, card number, owner, activation and
 * expiry dates and operation have no defaults and must be passed, though the owner and both dates
 * may be null.
 */
package pl.dorlelor.square.app.feature.card.presentation

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.widget.RichText

data class EditCardSummary(
    val title: RichText,
    val cardName: String? = null,
    val availableBalance: Money? = null,
    val cardNumber: String,
    val cardOwner: String?,
    val activationDate: LocalDate?,
    val validThru: LocalDate?,
    val relatedAccount: ProductItem? = null,
    val operation: CardsChangeRequest.Operation
)
