/*
 * Renders the product types section as a Compose content lambda written out as a class. It
 * forwards the captured render context, presentation, tab selection and two masked groups of the
 * flags to DashboardSections.productTypes, with trace events around the call. It skips the render
 * when nothing changed.
 */
package pl.dorlelor.square.app.screen.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardView
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.ui.nav.RenderContext

private class ProductTypesContent(
    private val renderContext: RenderContext,
    private val presentation: DashboardView,
    private val tabSelection: TabSelection,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) = composer.renderProductTypes(changed)

    private fun Composer.renderProductTypes(changed: Int) {
        // Skips only when the composer allows skipping and changed masked by 0b1011 equals 0b0010;
        // for example, changed 2 gives 2, so skipping applies, while changed 3 gives 3 and
        // renders.
        if (changed and 0b1011 != 0b0010 || !skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-418563815, changed, -1, "pl.dorlelor.square.app.screen.home.ProductTypesSection.<anonymous>.<anonymous>.<anonymous> (DashboardScreen.kt:191)")
            }
            DashboardSections.productTypes(renderContext, presentation, tabSelection, this, (flags and 112) or (flags and 14))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping to the group end keeps the content drawn last time in place of rendering it
            // again.
            skipToGroupEnd()
        }
    }
}
