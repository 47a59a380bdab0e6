package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2
import pl.dorlelor.square.ui.screen.exchange.OrderNotificationListLoading

internal object OrdersScreenLambda1 : Function2<Composer, Int, Unit> {
  override fun invoke(`$composer`: Composer, `$changed`: Int) {
    // The body is skipped only if the flags masked by 0x0b equal 0x02 and the composer reports
    // skipping. Otherwise it renders.
    if (`$changed` and 0x0000000b != 0x00000002 || !`$composer`.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(1572983910, `$changed`, -1, "pl.dorlelor.square.app.screen.exchange.ComposableSingletons\$OrdersScreenKt.lambda-1.<anonymous> (OrdersScreen.kt:22)")
      }
      // The loading list gets 0 as its flags.
      OrderNotificationListLoading(`$composer`, 0x00000000)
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
private fun OrderNotificationListLoading(composer: Composer, changed: Int) {
    val content: @androidx.compose.runtime.Composable () -> Unit = { OrderNotificationListLoading() }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
