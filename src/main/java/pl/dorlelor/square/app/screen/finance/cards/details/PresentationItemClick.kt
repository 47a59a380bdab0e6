/*
 * Turns a click on any entity into a card presentation dispatch: the clicked entity is ignored,
 * and presentation.button's action, read at click time, goes to
 * CardActionDispatcher.dispatchCardPresentation with the held renderContext and cardView.
 */
package pl.dorlelor.square.app.screen.finance.cards.details

import pl.dorlelor.square.app.common.presentation.ImageMessagePresentation
import pl.dorlelor.square.app.feature.card.presentation.CardView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext

internal class PresentationItemClick(
    private val presentation: ImageMessagePresentation,
    private val renderContext: RenderContext,
    private val cardView: CardView
) : Function1<Placeholder, Unit> {
    override fun invoke(entity: Placeholder) {
        onEntityClick(entity)
    }

    private fun onEntityClick(it: Placeholder) {
        // If the button or its action is null, nothing is dispatched.
        presentation.button?.action?.let { entityId ->
            CardActionDispatcher.dispatchCardPresentation(renderContext, cardView, entityId)
        }
    }
}
