/*
 * Draws the transaction summary from a RenderContext and a TransactionSummaryView. It first sets
 * change flags for both arguments through the composer. Then it either calls
 * showTransactionSummary between optional trace events or skips to the group end.
 */
package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.summary.TransactionSummaryView
import pl.dorlelor.square.ui.nav.RenderContext

internal object TransactionSummaryScreenLambda1 : Function4<RenderContext, TransactionSummaryView, Composer, Int, Unit> {
  override fun invoke(
    stateBackstack: RenderContext,
    state: TransactionSummaryView,
    `$composer`: Composer,
    `$changed`: Int,
  ) {
    // Record which arguments changed so an unchanged call can be skipped.
    var `$changed` = `$changed`
    // If the caller left bits 0x0e undecided, the composer compares the receiver: 0x04 means
    // changed and 0x02 means unchanged.
    if (`$changed` and 0x0000000e == 0) {
      `$changed` = `$changed` or if (`$composer`.changed(stateBackstack)) 0x00000004 else 0x00000002
    }
    if (`$changed` and 0x00000070 == 0) {
      `$changed` = `$changed` or if (`$composer`.changed(state)) 0x00000020 else 0x00000010
    }

    // With both arguments unchanged the flags are 0x12. Masked by 0x2db they equal 0x92 only if
    // the caller also set 0x80, so skipping needs that bit and a skipping composer.
    if (`$changed` and 0x000002db != 0x00000092 || !`$composer`.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(1858938244, `$changed`, -1, "pl.dorlelor.square.app.screen.exchange.ComposableSingletons\$TransactionSummaryScreenKt.lambda-1.<anonymous> (TransactionSummaryScreen.kt:32)")
      }
      showTransactionSummary(
          stateBackstack,
          state,
          `$composer`,
          (`$changed` and 0x0000000e) or (`$changed` and 0x00000070)
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }
}
