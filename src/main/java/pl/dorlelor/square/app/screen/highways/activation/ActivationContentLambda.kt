/*
 * Renders the highway activation screen for a given render context and screen state by handing
 * both to showScreen. invoke only forwards to compose, which works out which arguments changed,
 * skips the body when nothing did and the composer allows it, and otherwise wraps the call in
 * optional trace events.
 */
package pl.dorlelor.square.app.screen.highways.activation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.highways.presentation.activation.HighwayActivationScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object ActivationContentLambda : Function4<RenderContext, HighwayActivationScreen, Composer, Int, Unit> {
    override fun invoke(render: RenderContext, it: HighwayActivationScreen, composer: Composer, changed: Int) {
        compose(render, it, composer, changed)
    }

    fun compose(
        render: RenderContext,
        it: HighwayActivationScreen,
        composer: Composer,
        changed: Int,
    ) {
        // Mark each argument as changed or unchanged unless the caller already did
        var dirty: Int
        // Bits 0xe are the slot for render: when the caller left them at 0, the composer is asked
        // and the slot becomes 4 (changed) or 2 (unchanged); bits 0x70 do the same for it with 32
        // or 16.
        if (changed and 0xe == 0) {
            dirty = (if (composer.changed(render)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if (changed and 0x70 == 0) {
            dirty = dirty or (if (composer.changed(it)) 32 else 16)
        }

        // Example: with both arguments unchanged the slots give 2 or 16 = 18, but the mask 0x2db
        // also covers bit 0 and the next slot, so a skip needs 128 there from the caller and bit 0
        // clear.
        if ((dirty and 0x2db == 146) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    419633917,
                    dirty,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.activation.ComposableSingletons\$HighwaysActivationScreenKt.lambda-1.<anonymous> (HighwaysActivationScreen.kt:50)"
                )
            }

            // Only the two argument slots of dirty are passed on, so bit 0 and any higher bits
            // from the caller never reach showScreen.
            HighwaysActivationScreenKt.showScreen(
                render,
                it,
                composer,
                0xe and dirty or (0x70 and dirty)
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
