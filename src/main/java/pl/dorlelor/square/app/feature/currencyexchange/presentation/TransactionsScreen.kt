/*
 * Content of a transactions list. It holds a create button, a headed section whose rows arrive
 * through a StateHolder, and an activation prompt held as a nullable OverlaySheet, the type
 * ExchangeAvailability.checkAvailability returns.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.OverlaySheet
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

class TransactionsScreen(
    val createNewButton: TextAction,
    val section: TransactionsSection,
    val activationPrompt: StateHolder<OverlaySheet?>
) {
    class TransactionsSection(
        val header: RichText,
        val emptySectionText: RichText,
        val items: StateHolder<List<RateSummaryRow>>
    ) {
        /**
         * One summary row per rate, identified by an IdentifiablePlaceholder and carrying only
         * display texts.
         */
        class RateSummaryRow(
            val id: IdentifiablePlaceholder,
            val header: RichText,
            val amountLabel: RichText,
            val amount: RichText,
            val validUntil: RichText
        )
    }
}
