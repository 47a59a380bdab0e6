/*
 * Pushes the operation history details route: a horizontally paged list of transaction details
 * built from a HistoryPage, with a navigation bar and always dismissible. Each page is an
 * OperationHistoryDetailsScreen for one TransactionDetailsView, rendered in its own stack named
 * "operation_history_" followed by the factory's argument, with a shared placeholder factory.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import pl.dorlelor.square.app.feature.history.presentation.details.TransactionDetailsView
import pl.dorlelor.square.app.feature.history.presentation.pages.HistoryPage
import pl.dorlelor.square.app.screen.common.HorizontalPagingListFeature
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

fun RenderContext.pushOperationHistoryPagesPresentation(presentation: HistoryPage) {
    renderWithOptions(NavOptions("pl.dorlelor.user.home.history.details") {
        // Pages are built with the context this function was called on, not the context of the
        // page's own stack.
        addRequiredFeatures(
            NavigationBarFeature(),
            HorizontalPagingListFeature.create<TransactionDetailsView>(
                presentation = presentation,
                placeholderFactory = OperationHistoryPagesSingletons.`lambda-1`,
                renderStackNameFactory = { "operation_history_$it" },
                pageFactory = {
                    OperationHistoryDetailsScreen(
                        renderContext = this@pushOperationHistoryPagesPresentation,
                        presentation = it,
                    )
                }
            ),
            AlwaysDismissible,
        )
    }, Renderer.getDefaultRenderer())
}
