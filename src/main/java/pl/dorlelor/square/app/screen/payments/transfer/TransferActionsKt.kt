/*
 * Turns a history event into navigation from the render context.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import pl.dorlelor.square.app.feature.history.presentation.HistoryEvent
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.ui.nav.RenderContext

fun RenderContext.handleAction(action: HistoryEvent) = when (action) {
    is HistoryEvent.OpenProposal -> {
        navigateToExternalService(action.presentation)
    }

    // Empty does nothing; listing it lets the when expression avoid an else branch.
    HistoryEvent.Empty -> Unit
}
