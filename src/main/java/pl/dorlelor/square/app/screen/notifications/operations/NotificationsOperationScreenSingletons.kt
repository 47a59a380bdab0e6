/*
 * Holds two composable lambdas that are created once and reused, so composition gets the same
 * instance on every pass. lambda1 draws the notification operations skeleton and lambda2 a loading
 * card row. Each lambda does this through the private forwarding function below, passing its own
 * composer on. Both run the same steps in order: skip check, optional trace start, content, trace
 * end.
 */
package pl.dorlelor.square.app.screen.notifications.operations

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.ui.widget.card.account.CardRowLoading

internal object NotificationsOperationScreenSingletons {
    /**
     * Skips only when the incoming flags masked by 0xb equal 2 and the composer reports it may
     * skip. For example, changed = 2 gives 2 and skips, while changed = 0 gives 0 and draws. The
     * first argument is also the key given to traceEventStart, which ties trace events to this
     * lambda.
     */
    val lambda1: (Composer, Int) -> Any? =
        composableLambdaInstance(
            -1535509995,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 0x0000000b) == 0x00000002 && composer.skipping) {
                // Leaves the content composed last time in place for this group instead of running
                // the body.
                composer.skipToGroupEnd()
            } else {
                // Trace calls run only while tracing is active, and the end call is guarded the
                // same way, so each start has exactly one matching end.
                if (isTraceInProgress()) {
                    traceEventStart(-1535509995, changed, -1, "pl.dorlelor.square.app.screen.notifications.operations.ComposableSingletons\$NotificationsOperationScreenKt.lambda-1.<anonymous> (NotificationsOperationScreen.kt:53)")
                }
                NotificationsOperationsSkeleton(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    /**
     * Uses the same skip rule and trace pairing as lambda1 under its own key; only the drawn
     * content differs.
     */
    val lambda2: (Composer, Int) -> Any? =
        composableLambdaInstance(
            248730430,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 0x0000000b) == 0x00000002 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(248730430, changed, -1, "pl.dorlelor.square.app.screen.notifications.operations.ComposableSingletons\$NotificationsOperationScreenKt.lambda-2.<anonymous> (NotificationsOperationScreen.kt:163)")
                }
                CardRowLoading(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
}

/**
 * The lowered call forms: each runs the composable with this lambda's composer, the way a compiled
 * composable lambda is invoked. The flags name the callee's argument slots, so the wrapping
 * lambda gets none (0) and the callee compares its arguments itself.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun NotificationsOperationsSkeleton(composer: Composer, changed: Int) {
    // Wraps the no-argument call in a composable lambda and casts it to its invoked form, so it
    // runs with the composer received here; the incoming changed value is not used.
    val content: @androidx.compose.runtime.Composable () -> Unit = { NotificationsOperationsSkeleton() }
    (content as (Composer, Int) -> Unit)(composer, 0)
}

/**
 * Same forwarding pattern as above, for the loading card row.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun CardRowLoading(composer: Composer, changed: Int) {
    val content: @androidx.compose.runtime.Composable () -> Unit = { CardRowLoading() }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
