/*
 * Gives a card screen whose behaviour is that of a CreditCardsPresentation, preselecting the entry
 * whose attached card has an account name equal to the given card id.
 */
package pl.dorlelor.square.app.feature.card.presentation.credit

import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.presentation.CardScreen
import pl.dorlelor.square.lib.ValueSupplier

/**
 * The repository, factory and refresher are passed through unchanged. Entries without a card give
 * null in the predicate, and the elvis turns that into false, so they never match.
 */
class PreselectedCardByIdPresentation(
    preselectedCardId: String,
    creditCardsRepository: CardApi,
    presentationFactory: ValueSupplier<out AppPresentationFactory2>,
    presentationRefresher: RefreshListener,
) : CardScreen by CreditCardsPresentation(
    // Matches the contract whose attached card has the preselected id
    preselectedCardFilterPredicate = {
        it.card
            ?.accountName
            ?.equals(other = preselectedCardId) ?: false
    },
    creditCardsRepository = creditCardsRepository,
    presentationFactory = presentationFactory,
    presentationRefresher = presentationRefresher,
)
