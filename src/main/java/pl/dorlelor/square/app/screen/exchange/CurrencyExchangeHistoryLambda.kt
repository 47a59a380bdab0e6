package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.currencyexchange.presentation.history.CurrencyExchangeHistoryContract
import pl.dorlelor.square.ui.nav.RenderContext

internal object CurrencyExchangeHistoryLambda : Function4<RenderContext, CurrencyExchangeHistoryContract, Composer, Int, Unit> {
  override fun invoke(
    stateBackstack: RenderContext,
    state: CurrencyExchangeHistoryContract,
    `$composer`: Composer,
    `$changed`: Int,
  ) {
    // Record which arguments changed so an unchanged call can be skipped.
    var `$changed` = `$changed`
    // Example: a caller passing 0 makes both checks run, so flags become 0x04 | 0x20 = 0x24 when
    // both arguments changed.
    if (`$changed` and 0x0000000e == 0) {
      `$changed` = `$changed` or if (`$composer`.changed(stateBackstack)) 0x00000004 else 0x00000002
    }
    if (`$changed` and 0x00000070 == 0) {
      `$changed` = `$changed` or if (`$composer`.changed(state)) 0x00000020 else 0x00000010
    }

    // A caller passing 0x92 to a skipping composer reaches skipToGroupEnd, and neither argument is
    // checked, because bits 1–6 are already set.
    if (`$changed` and 0x000002db != 0x00000092 || !`$composer`.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(259718143, `$changed`, -1, "pl.dorlelor.square.app.screen.exchange.ComposableSingletons\$CurrencyExchangeScreenKt.lambda-4.<anonymous> (CurrencyExchangeScreen.kt:109)")
      }
      // The masks 0x0e | 0x70 forward the two argument slots unchanged in position.
      HistoryScreen(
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

/**
 * The lowered call form: runs the composable with this lambda's composer, the way a compiled
 * composable lambda is invoked. The flags name the callee's argument slots, so the wrapping
 * lambda gets none (0) and the callee compares its arguments itself.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun HistoryScreen(renderContext: RenderContext, presentation: CurrencyExchangeHistoryContract, composer: Composer, changed: Int) {
  val content: @androidx.compose.runtime.Composable () -> Unit = { renderContext.HistoryScreen(presentation) }
  (content as (Composer, Int) -> Unit)(composer, 0)
}
