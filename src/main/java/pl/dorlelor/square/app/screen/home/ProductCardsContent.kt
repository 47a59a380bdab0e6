/*
 * Renders the product cards section for a loaded deposits list as a Compose content lambda written
 * out as a class. On each call it wraps the render in trace events while tracing is on, and hands
 * the list to DashboardSections.productCards only when it is not empty.
 */
package pl.dorlelor.square.app.screen.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardView
import pl.dorlelor.square.ui.nav.RenderContext

private class ProductCardsContent(
    private val renderContext: RenderContext,
    private val presentation: DashboardView,
    private val flags: Int,
) : Function3<List<Deposit>, Composer, Int, Unit> {

    override fun invoke(
        value: List<Deposit>,
        composer: Composer,
        changed: Int,
    ) = composer.renderDeposits(value, changed)

    private fun Composer.renderDeposits(deposits: List<Deposit>, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(-1055902875, changed, -1, "pl.dorlelor.square.app.screen.home.ProductCards.<anonymous>.<anonymous> (DashboardScreen.kt:329)")
        }
        // An empty list draws nothing, but the trace start and end pair still runs.
        if (deposits.isNotEmpty()) {
            // The changed argument is 512 plus the captured flags masked by 14 and by 112, so only
            // those two bit groups carry over.
            DashboardSections.productCards(renderContext, presentation, deposits, this, 512 or (flags and 14) or (flags and 112))
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}

/**
 * The element of the loaded deposits list this lambda hands on; the plain ProductCards hands the
 * same list on untyped (List<*>) to ProductDepositsRow.
 */
private typealias Deposit = Any?
