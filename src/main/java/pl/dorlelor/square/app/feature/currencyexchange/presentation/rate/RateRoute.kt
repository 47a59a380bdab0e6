/*
 * Names the screens the rate feature can move to, each class carrying the presentation object that
 * target needs, while Back carries nothing and is one shared object.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.card.presentation.CardScreen
import pl.dorlelor.square.app.feature.card.presentation.multicurrency.MultiCurrencyView
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubView

/**
 * Being sealed, a when over RateRoute is checked to handle all six routes.
 */
sealed class RateRoute: CommonMarker{
    class Agreement(val presentation: AgreementPresenter): RateRoute()
    object Back: RateRoute()
    class Card(val presentation: CardScreen): RateRoute()
    class External(val presentation: ExternalScreen): RateRoute()
    class MultiCurrency(val presentation: MultiCurrencyView): RateRoute()
    class ProposalHub(val presentation: ProposalHubView): RateRoute()
}
