package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.CurrencyExchangeNotificationView
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Renders CurrencyExchangeNotificationsScreen for a render context and notification view. The Int
 * is the caller's change flags.
 */
internal object CurrencyExchangeNotificationLambda : Function4<RenderContext, CurrencyExchangeNotificationView, Composer, Int, Unit> {
  override fun invoke(
    stateBackstack: RenderContext,
    state: CurrencyExchangeNotificationView,
    `$composer`: Composer,
    `$changed`: Int,
  ) {
    // Record which arguments changed so an unchanged call can be skipped.
    var `$changed` = `$changed`
    // When the caller already filled bits 1–3, the value is kept and the composer is not asked
    // about stateBackstack.
    if (`$changed` and 0x0000000e == 0) {
      `$changed` = `$changed` or if (`$composer`.changed(stateBackstack)) 0x00000004 else 0x00000002
    }
    if (`$changed` and 0x00000070 == 0) {
      `$changed` = `$changed` or if (`$composer`.changed(state)) 0x00000020 else 0x00000010
    }

    // The body runs if any masked flag differs from 0x92, or if the composer is not skipping, even
    // when nothing changed.
    if (`$changed` and 0x000002db != 0x00000092 || !`$composer`.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(279315421, `$changed`, -1, "pl.dorlelor.square.app.screen.exchange.ComposableSingletons\$CurrencyExchangeScreenKt.lambda-3.<anonymous> (CurrencyExchangeScreen.kt:101)")
      }
      CurrencyExchangeNotificationsScreen(
          stateBackstack,
          state,
          `$composer`,
          (`$changed` and 0x0000000e) or (`$changed` and 0x00000070)
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Skipping still has to advance past this group's slots.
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
private fun CurrencyExchangeNotificationsScreen(renderContext: RenderContext, presentation: CurrencyExchangeNotificationView, composer: Composer, changed: Int) {
  val content: @androidx.compose.runtime.Composable () -> Unit = { renderContext.CurrencyExchangeNotificationsScreen(presentation) }
  (content as (Composer, Int) -> Unit)(composer, 0)
}
