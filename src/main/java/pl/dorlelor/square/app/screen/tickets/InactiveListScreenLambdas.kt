package pl.dorlelor.square.app.screen.tickets

import androidx.compose.runtime.Composer
import pl.dorlelor.square.app.feature.tickets.presentation.inactivelist.InactiveListScreen
import pl.dorlelor.square.ui.nav.RenderContext

// Cached composable lambdas used by TicketsInactiveListScreen.
@Suppress("TestOnly")
internal object InactiveListScreenLambdas {
    val inactiveListLambda1 = androidx.compose.runtime.internal.composableLambdaInstance(
        -620689558,
        false
    ) { render: RenderContext, screen: InactiveListScreen, composer: Composer, changed: Int ->
        var changed = changed
        // render's slot is 0xE: 4 if the composer sees a new value, 2 if it is the same. The slot
        // is only filled when the caller left it zero.
        if ((changed and 0xE) == 0) changed = changed or
                if (composer.changed(render)) 4 else 2
        // screen's slot is 0x70, with 32 for changed and 16 for same.
        if ((changed and 0x70) == 0) changed = changed or
                if (composer.changed(screen)) 32 else 16
        // This skips only when both arguments are unchanged and the other bits under 0x2DB equal
        // 146.
        if ((changed and 0x2DB) == 146 && composer.skipping) composer.skipToGroupEnd()
        else {
            if (androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventStart(
                -620689558,
                changed,
                -1,
                "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsInactiveListScreenKt.lambda-1.<anonymous> (TicketsInactiveListScreen.kt:35)"
            )

            // Only the render and screen slots are passed on, so the force bit does not reach the
            // callee.
            TicketsInactiveListScreen(
                render,
                screen,
                composer,
                (changed and 0xE) or
                        (changed and 0x70)
            )

            if (androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventEnd()
        }
    }
}
