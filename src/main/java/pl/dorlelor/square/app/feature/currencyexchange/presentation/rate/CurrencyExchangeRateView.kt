package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.account.presentation.AccountScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Contract for the rate screen. The rate summary, account picker and rate details are each tied to
 * the placeholder passed in.
 */
interface CurrencyExchangeRateView : ActionPresentation, LifecycleOwner {

    fun getRateSummary(placeholder: Placeholder): RateSummaryView

    fun getAccountPicker(placeholder: Placeholder): AccountScreen

    fun getRateDetails(placeholder: Placeholder): ExternalScreen

    val loadingState: GuardedTask
}

/**
 * What [CurrencyExchangeRateView.getRateSummary] answers for a tapped entity: the rate screen's
 * action (agreement, proposal hub, card, external service, multicurrency or none), as the screen matches it.
 */
typealias RateSummaryView = RateAction
