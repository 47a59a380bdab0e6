/*
 * Registers the received transfer request list as a named destination whose required features are
 * the navigation bar and the tabbed list screen, with an empty renderer as its content.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest.received

import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.ReceivedRequestsScreen
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

fun RenderContext.registerScreen(
    presentation: ReceivedRequestsScreen,
) {
    // The list screen is built inside the options lambda, from the presentation passed in here.
    renderWithOptions(NavOptions(
        name = "pl.dorlelor.user.home.blik.received_transfer_request_list",
        lambda = {
            addRequiredFeatures(NavigationBarFeature())
            addRequiredFeatures(
                BlikReceivedTransferRequestListScreen(
                    presentation = presentation,
                )
            )
        }
    ), Renderer.empty())
}
