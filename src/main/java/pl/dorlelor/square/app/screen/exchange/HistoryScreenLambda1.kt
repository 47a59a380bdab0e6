package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2
import pl.dorlelor.square.ui.screen.exchange.HistoryScreenLoading

internal object HistoryScreenLambda1 : Function2<Composer, Int, Unit> {
  override fun invoke(`$composer`: Composer, `$changed`: Int) {
    // With no arguments, only bits 0, 1 and 3 count. The body is skipped only when they read 0x02
    // and the composer is skipping.
    if (`$changed` and 0x0000000b != 0x00000002 || !`$composer`.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(743380522, `$changed`, -1, "pl.dorlelor.square.app.screen.exchange.ComposableSingletons\$HistoryScreenKt.lambda-1.<anonymous> (HistoryScreen.kt:26)")
      }
      // A value of 0 forwards no change information, so HistoryScreenLoading decides for itself.
      HistoryScreenLoading(`$composer`, 0x00000000)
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
private fun HistoryScreenLoading(composer: Composer, changed: Int) {
  val content: @androidx.compose.runtime.Composable () -> Unit = { HistoryScreenLoading() }
  (content as (Composer, Int) -> Unit)(composer, 0)
}
