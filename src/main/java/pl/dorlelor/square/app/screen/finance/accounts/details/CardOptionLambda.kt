package pl.dorlelor.square.app.screen.finance.accounts.details

import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.feature.account.presentation.AccountView
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.getNavigationFeature

/**
 * Handles an amount option picked for a related debit card: the account view computes the card's
 * balance for that option and the navigation feature shows it with default options.
 */
internal class CardOptionLambda(private val context: RenderContext, private val presentation: AccountView) :
    (Card.RelatedDebitCard, AccountScreenModel.RelatedCardsSection.RelatedCardItem.AmountOption) -> Unit {
    override fun invoke(
        card: Card.RelatedDebitCard,
        option: AccountScreenModel.RelatedCardsSection.RelatedCardItem.AmountOption,
    ) {
        // Both arguments go to getDebitCardBalance as they are; nothing is checked or kept here,
        // so each pick makes a new call.
        context.getNavigationFeature().showWithDefaults(presentation.getDebitCardBalance(card, option))
    }
}
