package pl.dorlelor.square.app.feature.card.presentation.credit

import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.presentation.CardScreen
import pl.dorlelor.square.lib.ValueSupplier

/**
 * Preselects the contract whose attached card's accountName equals the given id. Contracts without
 * a card never match.
 */
class PreselectedCardByIdPresentation(
    preselectedCardId: String,
    creditCardsRepository: CardApi,
    presentationFactory: ValueSupplier<*>,
    presentationRefresher: RefreshListener,
) : CardScreen by CreditCardsPresentation(
    // Matches the contract whose attached card has the preselected id
    cardIdMatcher = {
        it.card
            ?.accountName
            ?.equals(other = preselectedCardId) ?: false
    },
    creditCardsRepository = creditCardsRepository,
    presentationFactory = presentationFactory,
    presentationRefresher = presentationRefresher,
)
