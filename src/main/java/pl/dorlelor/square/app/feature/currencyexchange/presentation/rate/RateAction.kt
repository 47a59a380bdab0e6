package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.card.presentation.CardScreen
import pl.dorlelor.square.app.feature.card.presentation.multicurrency.MultiCurrencyView
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubView

/**
 * What the rate screen opens for a tapped entity ([CurrencyExchangeRateView.getRateSummary]), under the names the screen
 * matches: the exchange agreement, the proposal hub, a card, an external service or the multicurrency settings, each with
 * its presentation as value, or nothing (the same six routes as [RateRoute]).
 */
sealed class RateAction {
    class Activation(val value: AgreementPresenter) : RateAction()

    class Proposals(val value: ProposalHubView) : RateAction()

    class Cards(val value: CardScreen) : RateAction()

    class ExternalService(val value: ExternalScreen) : RateAction()

    class MultiCurrency(val value: MultiCurrencyView) : RateAction()

    object None : RateAction()

    /**
     * The list entries a rate row's buttons carry, under the names the rate mapper builds them by: the currency (the
     * details button) and the currency label (the buy button), as the rate presenter gates them on the exchange agreement.
     */
    companion object {
        fun CurrencyItem(currency: Currency) = RateListEntry.CurrencyItem(currency)

        fun CurrencyLabel(currency: Currency) = RateListEntry.CurrencyLabel(currency)

        /** The other routes under the names the rate presenter answers with (a card, an external service, the multicurrency
         * settings, the exchange agreement; Continue for nothing). */
        fun Card(value: CardScreen) = Cards(value)

        fun External(value: ExternalScreen) = ExternalService(value)

        fun Multicurrency(value: MultiCurrencyView) = MultiCurrency(value)

        fun Agreement(value: AgreementPresenter) = Activation(value)

        val Continue: RateAction get() = None
    }
}
