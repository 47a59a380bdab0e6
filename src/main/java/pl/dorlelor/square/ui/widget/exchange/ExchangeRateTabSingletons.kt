/*
 * Holds two reassignable composable slots, each initially an icon shimmer.
 */
package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.runtime.Composable

object ExchangeRateTabSingletons {
  var lambda1: @Composable () -> Unit = ExchangeRateTabLambda1
  var lambda2: @Composable () -> Unit = ExchangeRateTabLambda2
}
