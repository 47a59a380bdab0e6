package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2
import pl.dorlelor.square.ui.screen.exchange.TransactionFormLoading

internal object TransactionScreenLambda1 : Function2<Composer, Int, Unit> {
  override fun invoke(`$composer`: Composer, `$changed`: Int) {
    // The body is skipped only if the flags masked by 0x0b equal 0x02 and the composer reports
    // skipping. Otherwise it renders.
    if (`$changed` and 0x0000000b != 0x00000002 || !`$composer`.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(637687302, `$changed`, -1, "pl.dorlelor.square.app.screen.exchange.ComposableSingletons\$TransactionScreenKt.lambda-1.<anonymous> (TransactionScreen.kt:52)")
      }
      // The loading form gets 0 as its flags.
      TransactionFormLoading(`$composer`, 0x00000000)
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
private fun TransactionFormLoading(composer: Composer, changed: Int) {
    val content: @androidx.compose.runtime.Composable () -> Unit = { TransactionFormLoading() }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
