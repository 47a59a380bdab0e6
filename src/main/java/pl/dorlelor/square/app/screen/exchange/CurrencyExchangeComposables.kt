/*
 * Holds four composable lambdas, one for each currency exchange screen, each with a RenderContext
 * receiver. Each lambda passes its single argument to a screen composable called on that same
 * receiver. They are vals of an object, so each lambda is created once and every read returns that
 * same instance.
 */
package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.currencyexchange.presentation.history.CurrencyExchangeHistoryContract
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.CurrencyExchangeNotificationView
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.CurrencyExchangeOrderView
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyExchangeRateView
import pl.dorlelor.square.ui.nav.RenderContext

// Cached composable lambdas rendering the currency exchange screens.
object CurrencyExchangeComposables {
  /**
   * Takes the rate view and draws the rates screen on the receiver the lambda was called with.
   */
  val rateLambda: @Composable RenderContext.(CurrencyExchangeRateView) -> Unit = {
    CurrencyExchangeRatesScreen(it)
  }

  val orderLambda: @Composable RenderContext.(CurrencyExchangeOrderView) -> Unit = {
    OrdersScreen(it)
  }

  val notificationLambda: @Composable RenderContext.(CurrencyExchangeNotificationView) -> Unit = {
    CurrencyExchangeNotificationsScreen(it)
  }

  /**
   * historyLambda takes a CurrencyExchangeHistoryContract, where the other three take a View type.
   */
  val historyLambda: @Composable RenderContext.(CurrencyExchangeHistoryContract) -> Unit = {
    HistoryScreen(it)
  }
}
