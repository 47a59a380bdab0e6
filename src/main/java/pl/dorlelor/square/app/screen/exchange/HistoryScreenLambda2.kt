package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2
import pl.dorlelor.square.ui.screen.exchange.HistoryCardLoading

internal object HistoryScreenLambda2 : Function2<Composer, Int, Unit> {
  override fun invoke(`$composer`: Composer, `$changed`: Int) {
    // The mask 0x0b keeps bits 0, 1 and 3. Any set bit other than bit 1 forces the body to run.
    if (`$changed` and 0x0000000b != 0x00000002 || !`$composer`.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-259021168, `$changed`, -1, "pl.dorlelor.square.app.screen.exchange.ComposableSingletons\$HistoryScreenKt.lambda-2.<anonymous> (HistoryScreen.kt:67)")
      }
      // No flags are forwarded to HistoryCardLoading, which receives 0.
      HistoryCardLoading(`$composer`, 0x00000000)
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
private fun HistoryCardLoading(composer: Composer, changed: Int) {
  val content: @androidx.compose.runtime.Composable () -> Unit = { HistoryCardLoading() }
  (content as (Composer, Int) -> Unit)(composer, 0)
}
