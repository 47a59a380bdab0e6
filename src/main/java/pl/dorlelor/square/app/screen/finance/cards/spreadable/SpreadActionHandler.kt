/*
 * Maps each spread screen state to one side effect: opening a website, showing section details, or
 * presenting a process result. The outcome of that process result then decides between a snackbar
 * and a summary.
 */
package pl.dorlelor.square.app.screen.finance.cards.spreadable

import pl.dorlelor.square.app.feature.authorization.presentation.result.ProcessResult
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreenState
import pl.dorlelor.square.app.helpers.openWebsite
import pl.dorlelor.square.app.nav.getContext
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.screen.details.navigateToSectionDetails
import pl.dorlelor.square.app.screen.summary.navigateToSummary
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults

fun RenderContext.handle(action: SpreadScreenState) {
    when (action) {
        is SpreadScreenState.ModelState -> getContext().openWebsite(action.model)

        is SpreadScreenState.PresentationState -> navigateToSectionDetails(action.presentation)

        is SpreadScreenState.ResultState -> getNavFeature().showWithDefaults(action.result) {
            // This second branch runs only after the shown result reports back. Each outcome is
            // handled inside the navigation callback rather than by the state itself.
            when (it) {
                is ProcessResult.SnackbarResult -> getNavFeature().showSnackbar(it.snackbarMessage)
                is ProcessResult.SummaryProcessResult -> navigateToSummary(it.processSummaryPresentation)
                // A dismissed process leaves the screen unchanged.
                ProcessResult.Dismissed -> Unit
            }
        }

        // EmptyState triggers nothing.
        SpreadScreenState.EmptyState -> Unit
    }
}
