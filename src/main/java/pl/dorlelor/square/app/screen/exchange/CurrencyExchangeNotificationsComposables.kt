package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.ui.screen.exchange.OrderNotificationListLoading

/**
 * A single no-parameter loading lambda. Its key must stay stable, since the runtime matches the
 * group by it.
 */
internal object CurrencyExchangeNotificationsComposables {
    val lambda1: (Composer, Int) -> Any? = composableLambdaInstance(
        -726660005,
        false,
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-726660005, changed, -1, "pl.dorlelor.square.app.screen.exchange.ComposableSingletons\$CurrencyExchangeNotificationsScreenKt.lambda-1.<anonymous> (CurrencyExchangeNotificationsScreen.kt:22)")
            }
            OrderNotificationListLoading(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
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
