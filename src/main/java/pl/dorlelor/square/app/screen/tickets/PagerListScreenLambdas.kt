package pl.dorlelor.square.app.screen.tickets

import androidx.compose.runtime.Composer
import pl.dorlelor.square.ui.widget.ticket.HorizontalTicketLoading

// Cached composable lambdas used by TicketsDetailsPagerListScreen.
@Suppress("TestOnly")
internal object PagerListScreenLambdas {
    /**
     * Held in an object so every caller gets the same lambda instance, which lets the composer
     * treat this content as unchanged and skip it. The key must match the one passed to
     * traceEventStart below.
     */
    val pagerListLambda1 = androidx.compose.runtime.internal.composableLambdaInstance(
        1403893382,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xB) == 2 && composer.skipping) composer.skipToGroupEnd()
        else {
            // Every traceEventStart here is closed by the traceEventEnd after the body, and both
            // run only while a trace is active.
            if (androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventStart(
                1403893382,
                changed,
                -1,
                "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsDetailsPagerListScreenKt.lambda-1.<anonymous> (TicketsDetailsPagerListScreen.kt:25)"
            )

            SingleTicketLoadingSkeleton(composer, 0)

            if (androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventEnd()
        }
    }
    val pagerListLambda2 =
        androidx.compose.runtime.internal.composableLambdaInstance(
            1425848059,
            false
        ) { pagerContentColumn: androidx.compose.foundation.layout.p, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
            else {
                if (androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventStart(
                    1425848059,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsDetailsPagerListScreenKt.lambda-2.<anonymous> (TicketsDetailsPagerListScreen.kt:39)"
                )

                HorizontalTicketLoading(composer, 0)

                if (androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventEnd()
            }
        }
}
