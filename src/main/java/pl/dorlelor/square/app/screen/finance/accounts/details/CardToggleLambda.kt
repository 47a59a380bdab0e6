/*
 * Forwards a related debit card's toggle, the card and its checked value, to showRelatedDebitCard
 * along with the captured account view and render context.
 */
package pl.dorlelor.square.app.screen.finance.accounts.details

import pl.dorlelor.square.app.feature.account.presentation.AccountView
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.ui.nav.RenderContext

internal class CardToggleLambda(private val presentation: AccountView, private val context: RenderContext) : (Card.RelatedDebitCard, Boolean) -> Unit {
    override fun invoke(card: Card.RelatedDebitCard, checked: Boolean) {
        showRelatedDebitCard(presentation, context, card, checked)
    }
}
