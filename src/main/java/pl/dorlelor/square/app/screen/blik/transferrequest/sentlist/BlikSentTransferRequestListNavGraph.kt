/*
 * Registers the sent transfer request list with a render context by requiring the navigation bar
 * and the tabbed list screen as features, while its own renderer stays empty.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest.sentlist

import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.SentRequestListView
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

fun RenderContext.register(presentation: SentRequestListView) {
    renderWithOptions(
        NavOptions {
            addRequiredFeatures(NavigationBarFeature())
            // The tabbed screen gets the presentation so it can build its tab stacks from it.
            addRequiredFeatures(BlikSentTransferRequestListScreen(presentation))
        },
        Renderer.empty()
    )
}
