package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.CurrencyExchangeOrderView
import pl.dorlelor.square.ui.nav.RenderContext

internal object CurrencyExchangeOrderLambda : Function4<RenderContext, CurrencyExchangeOrderView, Composer, Int, Unit> {
  override fun invoke(
    stateBackstack: RenderContext,
    state: CurrencyExchangeOrderView,
    `$composer`: Composer,
    `$changed`: Int,
  ) {
    // Record which arguments changed so an unchanged call can be skipped.
    var `$changed` = `$changed`
    if (`$changed` and 0x0000000e == 0) {
      `$changed` = `$changed` or if (`$composer`.changed(stateBackstack)) 0x00000004 else 0x00000002
    }
    // Bits 4–6 describe state in the same way. 0x20 marks it changed and 0x10 unchanged, checked
    // only when the caller sent neither.
    if (`$changed` and 0x00000070 == 0) {
      `$changed` = `$changed` or if (`$composer`.changed(state)) 0x00000020 else 0x00000010
    }

    if (`$changed` and 0x000002db != 0x00000092 || !`$composer`.skipping) {
      if (isTraceInProgress()) {
        // Start and end are both gated on isTraceInProgress, so each start gets one matching end.
        traceEventStart(452946487, `$changed`, -1, "pl.dorlelor.square.app.screen.exchange.ComposableSingletons\$CurrencyExchangeScreenKt.lambda-2.<anonymous> (CurrencyExchangeScreen.kt:93)")
      }
      // Only the two argument slots are forwarded, so bit 0 and anything above bit 6 never reach
      // ordersScreen.
      ordersScreen(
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
 * The lowered call form: runs the orders screen with this lambda's composer, the way a compiled
 * composable lambda is invoked. The flags name the callee's argument slots, so the wrapping
 * lambda gets none (0) and the callee compares its arguments itself.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun ordersScreen(renderContext: RenderContext, presentation: CurrencyExchangeOrderView, composer: Composer, changed: Int) {
  val content: @androidx.compose.runtime.Composable () -> Unit = { renderContext.OrdersScreen(presentation) }
  (content as (Composer, Int) -> Unit)(composer, 0)
}
