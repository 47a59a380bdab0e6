/*
 * Wraps a pick of a Placeholder as a one-argument callback that forwards it to onEntitySelected,
 * together with the RenderContext and PurchaseSummaryScreen it was built with.
 */
package pl.dorlelor.square.app.screen.tickets

import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseSummaryScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext

internal class AdditionalPickerSelectionHandler(
    private val context: RenderContext,
    private val presentation: PurchaseSummaryScreen,
) : (Placeholder) -> Unit {

    override fun invoke(entity: Placeholder) {
        onEntitySelected(context, presentation, entity)
    }
}
