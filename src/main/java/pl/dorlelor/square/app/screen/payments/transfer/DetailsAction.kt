/*
 * A zero-argument callback that, on each invoke, opens the filters route with a filters
 * presentation taken from the history view.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.ui.nav.RenderContext

internal class DetailsAction(
    private val renderContext: RenderContext,
    private val presentation: TransactionHistoryView,
) : () -> Unit {
    private fun openDetails() {
        renderContext.navigateToFilters(presentation.createFiltersPresentation())
    }

    override fun invoke() {
        openDetails()
    }
}
