/*
 * Opens scheduled transaction details as a horizontally paged list and pushes the right detail
 * screen for each page. navigateToScheduledTransactionDetail renders a destination with the
 * default renderer. It requires a navigation bar feature and a paging list feature built from the
 * given ScheduledHistoryPage. Each page gets its own render stack named after the page. When a
 * page's content is pushed, the type of its route picks either the future transfer push or the
 * standing order push.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import pl.dorlelor.square.app.feature.history.presentation.pages.DetailsRoute
import pl.dorlelor.square.app.feature.history.presentation.pages.ScheduledHistoryPage
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.screen.common.HorizontalPagingListFeature
import pl.dorlelor.square.ui.nav.NavDestination
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

/**
 * Renders future transfer details on the page's own stack, using a NavOptions with no destination
 * name, unlike the standing order push.
 */
private fun RenderStack.pushHistoryPage(pageDetails: DetailsRoute.FutureTransferDetails) {
    renderWithOptions(
        navOptions = NavOptions {
            // Carries the features of the stack being pushed onto over to the new entry, so the
            // detail page keeps them.
            setFeaturesFromStack(this@pushHistoryPage)
            setAnimationType(NavDestination.Default)
        },
        content = createDefault(
            presentation = pageDetails.presenter,
            content = ScheduledTransactionDetailsComposables.futureTransferDetailsContent,
        )
    )
}

/**
 * Same steps as pushHistoryPage, but passes a fixed standing order destination name and uses the
 * standing order content.
 */
private fun RenderStack.pushStandingOrderPage(pageDetails: DetailsRoute.StandingOrderDetails) {
    renderWithOptions(
        navOptions = NavOptions("pl.dorlelor.user.home.standing_order.detail") {
            setFeaturesFromStack(this@pushStandingOrderPage)
            setAnimationType(NavDestination.Default)
        },
        content = createDefault(
            presentation = pageDetails.presenter,
            content = ScheduledTransactionDetailsComposables.standingOrderDetailsContent,
        )
    )
}

/**
 * Both the page list and the placeholder content come from the given presentation and
 * ScheduledTransactionDetailsComposables.
 */
fun RenderContext.navigateToScheduledTransactionDetail(
    presentation: ScheduledHistoryPage,
) {
    renderWithOptions(
        options = NavOptions("pl.dorlelor.user.home.tab_payments.payments.scheduled_transaction_detail") {
            // Stack names come from the page value; for example, page 3 gives
            // "scheduled_transactions_3". The push handler runs with the page's RenderStack as
            // receiver, so both private pushes land on that page's stack.
            addRequiredFeatures(
                NavigationBarFeature(),
                HorizontalPagingListFeature(
                    presentation = presentation,
                    placeholderFactory = ScheduledTransactionDetailsComposables.pageContent,
                    renderStackNameFactory = { page ->
                        "scheduled_transactions_$page"
                    },
                    contentPagePushHandler = { pageType ->
                        when (val page = pageType.page) {
                            is DetailsRoute.FutureTransferDetails -> pushHistoryPage(page)
                            is DetailsRoute.StandingOrderDetails -> pushStandingOrderPage(page)
                        }
                    },
                )
            )
        },
        content = Renderer.getDefaultRenderer()
    )
}
