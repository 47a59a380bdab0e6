package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.p
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.h
import pl.dorlelor.square.app.feature.tickets.presentation.archived.ArchivedTicketsScreen
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.widget.ticket.HorizontalTicketLoading

// Composable lambda instances shared by the archived tickets screen.
object TicketsArchivedComposableSingletons {
    val renderLambda =
        composableLambdaInstance(
            -1275250906,
            false,
            { renderContext: RenderContext, it: ArchivedTicketsScreen, t: Composer, i: Int ->
                var dirty = i
                // A zero in the first argument's three bits means the caller did not know if it
                // changed, so the composer is asked. 4 marks it changed and 2 marks it the same.
                if (i and 0xe == 0) {
                    dirty = (if (t.changed(renderContext)) 4 else 2) or i
                }
                // This is the same check for the second argument, whose bits sit three places
                // higher, so 32 means changed and 16 means the same.
                if (i and 0x70 == 0) {
                    dirty = dirty or if (t.changed(it)) 32 else 16
                }
                // The body is skipped only when both arguments are reported unchanged, no forced
                // run is flagged and the composer allows skipping.
                if (dirty and 0x2db == 146 && t.skipping) {
                    t.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1275250906,
                            dirty,
                            -1,
                            "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsArchivedScreenKt.lambda-1.<anonymous> (TicketsArchivedScreen.kt:32)"
                        )
                    }
                    // Only the two argument slots are passed on. For example, a dirty value of
                    // 0x92 becomes 0x12.
                    TicketsArchivedScreen(renderContext, it, t, (dirty and 0xe) or (dirty and 0x70))
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        )

    val contentLambda =
        composableLambdaInstance(
            900434949,
            false,
            { it: Composer, i: Int ->
                if (i and 11 != 2 || !it.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            900434949,
                            i,
                            -1,
                            "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsArchivedScreenKt.lambda-2.<anonymous> (TicketsArchivedScreen.kt:48)"
                        )
                    }
                    TicketsArchivedScreenLoading(it, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    it.skipToGroupEnd()
                }
            }
        )

    val skeletonLambda =
        composableLambdaInstance(
            -27278420,
            false,
            { it: p, t: Composer, i: Int ->
                if (i and 0x51 != 16 || !t.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -27278420,
                            i,
                            -1,
                            "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsArchivedScreenKt.lambda-3.<anonymous> (TicketsArchivedScreen.kt:91)"
                        )
                    }
                    i1.a(
                        f1.l(h.a, getPadding(t, 0).dimensions().spacerHeight()),
                        t,
                        0
                    )
                    // The loading skeleton always shows exactly three placeholder tickets.
                    HorizontalTicketLoading(t, 0)
                    HorizontalTicketLoading(t, 0)
                    HorizontalTicketLoading(t, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    t.skipToGroupEnd()
                }
            }
        )
}
