/*
 * Gives a card screen whose behaviour is that of a CreditCardsPresentation, preselecting the entry
 * whose account name equals the given contract id and which has no card attached.
 */
package pl.dorlelor.square.app.feature.card.presentation.credit

import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.presentation.CardScreen
import pl.dorlelor.square.lib.ValueSupplier

/**
 * Each instance creates its own CreditCardsPresentation and forwards every CardScreen member to
 * it. For id "X", an entry with accountName "X" and a card does not match; the same entry without
 * a card does.
 */
class PreselectedCardByContractIdPresentation(
    preselectedContractId: String,
    creditCardsRepository: CardApi,
    presentationFactory: ValueSupplier<out AppPresentationFactory2>,
    presentationRefresher: RefreshListener,
) : CardScreen by CreditCardsPresentation(
    // Matches the preselected contract only when it has no attached card
    preselectedCardFilterPredicate = {
        it.accountName == preselectedContractId && it.card == null
    },
    creditCardsRepository = creditCardsRepository,
    presentationFactory = presentationFactory,
    presentationRefresher = presentationRefresher,
)
