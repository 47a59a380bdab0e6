/*
 * Exposes one cached composable lambda for the transaction summary screen. It wraps
 * TransactionSummaryScreenLambda1 under key 1858938244, which is also the key that lambda gives
 * its trace event.
 */
package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.summary.TransactionSummaryView
import pl.dorlelor.square.ui.nav.RenderContext

// Cached composable lambda rendering the transaction summary screen.
object TransactionSummaryScreenComposables {
  val summaryScreen:
      Function4<RenderContext, TransactionSummaryView, Composer, Int, Any?> =
    composableLambdaInstance(1858938244, false, TransactionSummaryScreenLambda1)
}
