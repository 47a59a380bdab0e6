/*
 * Renders the proposals screen as the demo-unavailable state for the PROPOSALS feature.
 * renderScreen is wrapped into renderLambda, checks whether the render context changed, and either
 * skips or passes the context to the private DemoUnavailable adapter, which runs the screen-level
 * call with the same composer.
 */
package pl.dorlelor.square.app.screen.proposals

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.demo.presentation.DemoModel
import pl.dorlelor.square.app.screen.demo.DemoUnavailable
import pl.dorlelor.square.ui.nav.RenderContext

internal object ProposalsRenderLambda {

    fun renderScreen(renderContext: RenderContext, composer: Composer, changed: Int) {
        var changed = changed
        if ((changed and 0xE) == 0) {
            // When the caller leaves these bits unset, the composer's own comparison fills them
            // in: changed = 0 becomes 2 for an unchanged context and 4 for a new one.
            changed = changed or if (composer.changed(renderContext)) 4 else 2
        }
        // For example, 16 with an unchanged context becomes 18 and may skip, while 20 masks to 16
        // and always renders.
        if (changed and 0x5B != 18 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    610524279,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.proposals.ComposableSingletons\$ProposalsScreenKt.lambda-1.<anonymous> (ProposalsScreen.kt:44)"
                )
            }
            // With changed = 18 the flags passed on are 18 and 14 = 2, or 384, giving 386, and the
            // adapter keeps only 386 and 1 = 0.
            renderContext.DemoUnavailable(null, DemoModel.DemoFeature.PROPOSALS, composer, changed and 14 or 384, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}

/**
 * [DemoUnavailable] in the lowered form the render lambda calls it: a null modifier is the default
 * one; only the force bit of the changed flags applies to the wrapped call.
 */
@Suppress("UNUSED_PARAMETER")
private fun RenderContext.DemoUnavailable(
    modifier: Modifier?,
    feature: DemoModel.DemoFeature,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    val content: @Composable () -> Unit = { DemoUnavailable(modifier ?: Modifier, feature) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, changed and 1)
}
