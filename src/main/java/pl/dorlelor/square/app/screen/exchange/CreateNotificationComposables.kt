/*
 * Holds the create-notification screen's two content lambdas as stored singletons: one renders the
 * form view with its render context through CreateNotificationScreenEntry, the other the form's
 * loading placeholder. Each records change flags, skips its body when nothing changed and the
 * composer allows it, and traces the call when tracing is active.
 */
package pl.dorlelor.square.app.screen.exchange

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.form.NotificationFormView
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.exchange.NotificationFormLoading

internal object CreateNotificationComposables {
    val lambda1: (Any?, Any?, Composer, Int) -> Any? = composableLambdaInstance(
        1009308326,
        false,
    ) { renderContext: RenderContext, it: NotificationFormView, composer: Composer, changed: Int ->
        var changed = changed
        // Bits 1 to 3 (mask 14) are filled only if the caller left them empty: 4 when the composer
        // reports renderContext changed, 2 when it is the same.
        if ((changed and 14) == 0) {
            changed = changed or if (composer.changed(renderContext)) 4 else 2
        }
        if ((changed and 112) == 0) {
            changed = changed or if (composer.changed(it)) 32 else 16
        }
        // Skips only when the masked bits equal 146, meaning bits 1, 4 and 7 are set and bits 0,
        // 3, 6 and 9 are clear; with both arguments unchanged the checks above give 2 or 16 = 18,
        // so bit 7 (128) must already come from the caller.
        if ((changed and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1009308326, changed, -1, "pl.dorlelor.square.app.screen.exchange.ComposableSingletons\$CreateNotificationScreenKt.lambda-1.<anonymous> (CreateNotificationScreen.kt:24)")
            }
            CreateNotificationScreenEntry(renderContext, it, composer, (changed and 14) or (changed and 112))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Its body runs unless bits 0, 1 and 3 (mask 0xb) read exactly 2 while the composer is
     * skipping.
     */
    val lambda2: (Composer, Int) -> Any? = composableLambdaInstance(
        1167608725,
        false,
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1167608725, changed, -1, "pl.dorlelor.square.app.screen.exchange.ComposableSingletons\$CreateNotificationScreenKt.lambda-2.<anonymous> (CreateNotificationScreen.kt:38)")
            }
            NotificationFormLoading(composer, 0)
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
private fun NotificationFormLoading(composer: Composer, changed: Int) {
    // The zero-argument call resolves to the imported composable, since this overload needs two
    // arguments; the incoming changed value is not passed on.
    val content: @androidx.compose.runtime.Composable () -> Unit = { NotificationFormLoading() }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
