package pl.dorlelor.square.app.screen.cardblocking

import pl.dorlelor.square.app.feature.cardblocking.presentation.CardBlockingPresentation
import pl.dorlelor.square.app.feature.cardblocking.presentation.NavigateToCardBlocking
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Opens the card blocking screen; the name the contact dashboard calls it by.
 */
fun RenderContext.navigateToCardBlocking(presentation: CardBlockingPresentation) = NavigateToCardBlocking(presentation)
