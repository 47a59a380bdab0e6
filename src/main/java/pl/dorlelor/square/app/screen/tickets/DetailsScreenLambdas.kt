package pl.dorlelor.square.app.screen.tickets

import androidx.compose.runtime.Composer
import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketDetailsScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.ticket.VerticalTicketSkeleton

// Cached composable lambdas used by TicketsDetailsScreen.
@Suppress("TestOnly")
internal object DetailsScreenLambdas {
    val detailsLambda1 = androidx.compose.runtime.internal.composableLambdaInstance(
        1972427892,
        false
    ) { render: RenderContext, screen: TicketDetailsScreen, composer: Composer, changed: Int ->
        var changed = changed
        // Each argument has its own 3-bit slot: 0xE for render, 0x70 for screen. A zero slot means
        // the caller did not know, so the composer compares: 4 means changed, 2 means same.
        if ((changed and 0xE) == 0) changed = changed or
                if (composer.changed(render)) 4 else 2

        // For screen the same test is shifted by 4 bits: 32 means changed, 16 means same.
        if ((changed and 0x70) == 0) changed = changed or
                if (composer.changed(screen)) 32 else 16

        // With both arguments reported the same, changed holds 2 | 16 = 18. Skipping also needs
        // the other masked bits to match 146 and the force bit to be clear.
        if ((changed and 0x2DB) == 146 && composer.skipping) composer.skipToGroupEnd()
        else {
            if (androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventStart(
                1972427892,
                changed,
                -1,
                "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsDetailsScreenKt.lambda-1.<anonymous> (TicketsDetailsScreen.kt:44)"
            )

            // Only the two argument slots are forwarded, so the callee reuses these comparisons
            // instead of asking the composer again.
            detailsScreen(render, screen, composer, (changed and 0xE) or
                    (changed and 0x70))

            if (androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventEnd()
        }
    }
    val detailsLambda2 =
        androidx.compose.runtime.internal.composableLambdaInstance(
            338417163,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 0xB) == 2 && composer.skipping) composer.skipToGroupEnd()
            else {
                if (androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventStart(
                    338417163,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsDetailsScreenKt.lambda-2.<anonymous> (TicketsDetailsScreen.kt:61)"
                )

                loadingScreen(composer, 0)

                if (androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventEnd()
            }
        }
    val detailsLambda3 =
        androidx.compose.runtime.internal.composableLambdaInstance(
            1902152596,
            false
        ) { screenComponent: androidx.compose.foundation.layout.j, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
            else {
                if (androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventStart(
                    1902152596,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsDetailsScreenKt.lambda-3.<anonymous> (TicketsDetailsScreen.kt:174)"
                )

                VerticalTicketSkeleton.ShowSkeleton(composer, 0)

                if (androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventEnd()
            }
        }
    val detailsLambda4 =
        androidx.compose.runtime.internal.composableLambdaInstance(
            1314115520,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 0xB) == 2 && composer.skipping) composer.skipToGroupEnd()
            else {
                if (androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventStart(
                    1314115520,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsDetailsScreenKt.lambda-4.<anonymous> (TicketsDetailsScreen.kt:173)"
                )

                // 7 marks the first three arguments as defaulted. 3072 puts 3 in the fourth slot,
                // telling ScreenComponent that detailsLambda3 is a static value.
                ScreenComponent(
                    null,
                    0.0f,
                    0.0f,
                    detailsLambda3,
                    composer,
                    3072,
                    7
                )

                if (androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventEnd()
            }
        }
    val detailsLambda5 =
        androidx.compose.runtime.internal.composableLambdaInstance(
            -1294951841,
            false
        ) { composer: Composer, changed: Int ->
            if ((changed and 0xB) == 2 && composer.skipping) composer.skipToGroupEnd()
            else {
                if (androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventStart(
                    -1294951841,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsDetailsScreenKt.lambda-5.<anonymous> (TicketsDetailsScreen.kt:177)"
                )

                // The body emits nothing, so it adds only a group and the trace hooks.
                if (androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventEnd()
            }
        }
}
