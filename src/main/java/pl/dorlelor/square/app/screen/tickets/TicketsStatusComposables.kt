/*
 * Builds the ticket status route content as a composable lambda: an object with the four-argument
 * function shape is wrapped by composableLambdaInstance under a fixed key. Each call merges the
 * caller's change flags with its own checks of both arguments. It skips the body when composition
 * allows, otherwise calls statusScreen, traced while tracing runs.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.tickets.presentation.settings.status.TicketStatusScreen
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Contains composable lambdas for TicketsStatusScreen.kt.
 */
object TicketsStatusComposables {
    private object StatusNavLambda :
        Function4<RenderContext, TicketStatusScreen, Composer, Int, Unit> {
        override fun invoke(
            renderContext: RenderContext,
            screen: TicketStatusScreen,
            composer: Composer,
            changed: Int
        ) {
            var dirty = changed
            // Bits the caller already set are kept, otherwise Composer.changed decides; for
            // example, changed=0 with a new renderContext and the same screen gives dirty 0x14.
            if (changed and 0xe == 0) {
                dirty = dirty or if (composer.changed(renderContext)) 0x4 else 0x2
            }
            if (changed and 0x70 == 0) {
                dirty = dirty or if (composer.changed(screen)) 0x20 else 0x10
            }
            // For dirty 0x14, 0x14 and 0x2db is 0x10, not 146, so the body runs.
            if (dirty and 0x2db == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1695174698, dirty,
                        -1, "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsStatusScreenKt.lambda-1.<anonymous> (TicketsStatusScreen.kt:31)"
                    )
                }
                statusScreen(renderContext, screen, composer, dirty and 0xe or (dirty and 0x70))
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
    val statusLambda: Function4<RenderContext, TicketStatusScreen, Composer, Int, Any?> =
        composableLambdaInstance(
            1695174698,
            false,
            StatusNavLambda
        )
}
