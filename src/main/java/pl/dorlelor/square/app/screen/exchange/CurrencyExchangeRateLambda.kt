package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyExchangeRateView
import pl.dorlelor.square.ui.nav.RenderContext

internal object CurrencyExchangeRateLambda : Function4<RenderContext, CurrencyExchangeRateView, Composer, Int, Unit> {
  override fun invoke(
    stateBackstack: RenderContext,
    state: CurrencyExchangeRateView,
    `$composer`: Composer,
    `$changed`: Int,
  ) {
    // Record which arguments changed so an unchanged call can be skipped.
    var `$changed` = `$changed`
    // Bits 1–3 describe stateBackstack. The composer is asked only when the caller left them
    // empty: 0x04 marks it changed, 0x02 unchanged.
    if (`$changed` and 0x0000000e == 0) {
      `$changed` = `$changed` or if (`$composer`.changed(stateBackstack)) 0x00000004 else 0x00000002
    }
    if (`$changed` and 0x00000070 == 0) {
      `$changed` = `$changed` or if (`$composer`.changed(state)) 0x00000020 else 0x00000010
    }

    // Skipping needs the masked flags to equal 0x92 exactly. The two "unchanged" bits give only
    // 0x02 | 0x10 = 0x12, so 0x80 must come from the caller.
    if (`$changed` and 0x000002db != 0x00000092 || !`$composer`.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-1829234407, `$changed`, -1, "pl.dorlelor.square.app.screen.exchange.ComposableSingletons\$CurrencyExchangeScreenKt.lambda-1.<anonymous> (CurrencyExchangeScreen.kt:77)")
      }
      CurrencyExchangeRatesScreen(
          stateBackstack,
          state,
          `$composer`,
          (`$changed` and 0x0000000e) or (`$changed` and 0x00000070)
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // The group's slots still have to be passed over when the body does not run.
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
private fun CurrencyExchangeRatesScreen(renderContext: RenderContext, presentation: CurrencyExchangeRateView, composer: Composer, changed: Int) {
  val content: @androidx.compose.runtime.Composable () -> Unit = { renderContext.CurrencyExchangeRatesScreen(presentation) }
  (content as (Composer, Int) -> Unit)(composer, 0)
}
