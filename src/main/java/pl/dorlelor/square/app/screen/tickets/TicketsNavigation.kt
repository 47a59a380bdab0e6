/*
 * Registers the tickets tab entry on a render context. Its own content is an empty renderer, so
 * what appears on screen comes from the two features it requires.
 */
package pl.dorlelor.square.app.screen.tickets

import pl.dorlelor.square.app.feature.tickets.presentation.TicketsScreenContract
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

fun RenderContext.addTicketsTabs(
    ticketsPresentation: TicketsScreenContract
) {
    renderWithOptions(
        options = NavOptions("pl.dorlelor.user.home.tickets.tabs") {
            // TicketsScreenFeature keeps the presentation and builds the title, the menu and the
            // stacks from it.
            addRequiredFeatures(
                NavigationBarFeature(),
                TicketsScreenFeature(ticketsPresentation)
            )
        },
        content = Renderer.empty()
    )
}
