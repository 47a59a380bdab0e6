package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.currencyexchange.presentation.history.CurrencyExchangeHistoryContract
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.CurrencyExchangeNotificationView
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.CurrencyExchangeOrderView
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyExchangeRateView
import pl.dorlelor.square.ui.nav.RenderContext

// Cached composable lambdas rendering the currency exchange screens.
object CurrencyExchangeComposables {
  /**
   * Each key is distinct and reappears as the first argument to traceEventStart in the matching
   * lambda, so a trace event points back to its screen.
   */
  val rateScreen: Function4<RenderContext, CurrencyExchangeRateView, Composer, Int, Any?> =
    composableLambdaInstance(-1829234407, false, CurrencyExchangeRateLambda)

  val orderScreen: Function4<RenderContext, CurrencyExchangeOrderView, Composer, Int, Any?> =
    composableLambdaInstance(452946487, false, CurrencyExchangeOrderLambda)

  val notificationScreen:
      Function4<RenderContext, CurrencyExchangeNotificationView, Composer, Int, Any?> =
    composableLambdaInstance(279315421, false, CurrencyExchangeNotificationLambda)

  /**
   * historyScreen takes a CurrencyExchangeHistoryContract, where the other three take a View type.
   */
  val historyScreen:
      Function4<RenderContext, CurrencyExchangeHistoryContract, Composer, Int, Any?> =
    composableLambdaInstance(259718143, false, CurrencyExchangeHistoryLambda)
}
