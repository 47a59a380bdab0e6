/*
 * Holds the create-order screen's two content lambdas as stored singletons: one passes the render
 * context and order form view to createOrderScreen, the other shows the order form's loading
 * placeholder. Both use the same change-flag checks and skip rule as the notification screen's
 * lambdas.
 */
package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.form.OrderFormView
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.exchange.OrderFormLoading

internal object CreateOrderComposables {
    val lambda1: (Any?, Any?, Composer, Int) -> Any? = composableLambdaInstance(
        1429423062,
        false,
    ) { renderContext: RenderContext, it: OrderFormView, composer: Composer, changed: Int ->
        var changed = changed
        if ((changed and 14) == 0) {
            changed = changed or if (composer.changed(renderContext)) 4 else 2
        }
        // The view gets the same scheme in bits 4 to 6 (mask 112): 32 when it changed, 16 when it
        // is the same.
        if ((changed and 112) == 0) {
            changed = changed or if (composer.changed(it)) 32 else 16
        }
        if ((changed and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Opens a trace section keyed by the lambda's own number with the current flags;
            // traceEventEnd below closes it, and both are guarded by the same check.
            if (isTraceInProgress()) {
                traceEventStart(1429423062, changed, -1, "pl.dorlelor.square.app.screen.exchange.ComposableSingletons\$CreateOrderScreenKt.lambda-1.<anonymous> (CreateOrderScreen.kt:25)")
            }
            // Only the two argument slots are forwarded, so the lowest bit and any higher bits are
            // dropped.
            createOrderScreen(renderContext, it, composer, (changed and 14) or (changed and 112))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    val lambda2: (Composer, Int) -> Any? = composableLambdaInstance(
        587501331,
        false,
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(587501331, changed, -1, "pl.dorlelor.square.app.screen.exchange.ComposableSingletons\$CreateOrderScreenKt.lambda-2.<anonymous> (CreateOrderScreen.kt:39)")
            }
            OrderFormLoading(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached only when the flags say nothing changed and the composer is skipping.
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
private fun OrderFormLoading(composer: Composer, changed: Int) {
    // The call without arguments resolves to the imported OrderFormLoading, not to this
    // two-argument overload.
    val content: @androidx.compose.runtime.Composable () -> Unit = { OrderFormLoading() }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
