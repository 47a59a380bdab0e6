package pl.dorlelor.square.app.screen.tickets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketListScreen
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsView
import pl.dorlelor.square.app.screen.vas.settings.VasSettingsScreen
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Contains composable lambdas for TicketsScreen.kt.
 */
object TicketsListComposables {

    /**
     * Renders the ticket list. A slot the caller left at 0 is filled by comparing the value with
     * composer.changed.
     */
    private object ListNavLambda : Function4<RenderContext, TicketListScreen, Composer, Int, Unit> {
        override fun invoke(
            renderContext: RenderContext,
            screen: TicketListScreen,
            composer: Composer,
            changed: Int
        ) {
            var dirty = changed
            if (changed and 0xe == 0) {
                dirty = dirty or if (composer.changed(renderContext)) 0x4 else 0x2
            }
            if (changed and 0x70 == 0) {
                dirty = dirty or if (composer.changed(screen)) 0x20 else 0x10
            }
            // 146 is 0x2 | 0x10 | 0x80, so the list is skipped only when nothing is forced and all
            // masked slots are unchanged.
            if (dirty and 0x2db == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        354919321,
                        dirty, -1, "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsScreenKt.lambda-1.<anonymous> (TicketsScreen.kt:82)"
                    )
                }
                // Only the two argument slots are passed on. For example, 0x13 becomes 0x12.
                TicketsListScreen(renderContext, screen, composer, dirty and 0xe or (dirty and 0x70))
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
    val listLambda: Function4<RenderContext, TicketListScreen, Composer, Int, Any?> =
        composableLambdaInstance(
            354919321,
            false,
            ListNavLambda
        )


    /**
     * Wraps the VAS settings screen the same way as the list entry, under its own key.
     */
    private object SettingsNavLambda :
        Function4<RenderContext, VasSettingsView, Composer, Int, Unit> {
        override fun invoke(
            renderContext: RenderContext, screen: VasSettingsView, composer: Composer,
            changed: Int,
        ) {
            var dirty = changed
            if (changed and 0xe == 0) {
                dirty = dirty or if (composer.changed(renderContext)) 0x4 else 0x2
            }
            if (changed and 0x70 == 0) {
                dirty = dirty or if (composer.changed(screen)) 0x20 else 0x10
            }
            if (dirty and 0x2db == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -917305272, dirty,
                        -1, "pl.dorlelor.square.app.screen.tickets.ComposableSingletons\$TicketsScreenKt.lambda-2.<anonymous> (TicketsScreen.kt:94)"
                    )
                }
                // Only the renderContext and screen slots are forwarded.
                VasSettingsScreen(renderContext, screen, composer, dirty and 0xe or (dirty and 0x70))
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
    val settingsLambda: Function4<RenderContext, VasSettingsView, Composer, Int, Any?> =
        composableLambdaInstance(-917305272, false, SettingsNavLambda)
}
