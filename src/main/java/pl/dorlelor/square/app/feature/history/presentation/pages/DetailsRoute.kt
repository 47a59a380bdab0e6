/*
 * Defines the detail pages a pager can show, each a PagerState.Page carrying the presenter for
 * either a future transfer or a standing order details screen.
 */
package pl.dorlelor.square.app.feature.history.presentation.pages

import pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.FutureTransferDetailsScreen
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.details.StandingOrderDetailsView
import pl.dorlelor.square.app.widget.PagerState

sealed class DetailsRoute : PagerState.Page {
    class FutureTransferDetails(
        val presenter: FutureTransferDetailsScreen,
    ) : DetailsRoute()

    class StandingOrderDetails(
        val presenter: StandingOrderDetailsView,
    ) : DetailsRoute()
}
