/*
 * Holds composable content that draws nothing but an icon shimmer.
 */
package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.runtime.Composable

internal val ExchangeRateTabLambda1: @Composable () -> Unit = {
  IconShimmer()
}
