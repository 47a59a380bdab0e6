/*
 * Opens the standing order details as a named navigation destination that pages through orders
 * horizontally. The HorizontalPagingListFeature gets the pages presentation and the shared loading
 * lambda as its placeholder. It names each page's render stack from that page's value and builds
 * each page with StandingOrderDetailsScreen on the same RenderContext that pushed the destination.
 */
package pl.dorlelor.square.app.screen.payments.standingorders.detail

import pl.dorlelor.square.app.feature.payments.standingorders.presentation.details.StandingOrderDetailsView
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.pages.StandingOrderPagesView
import pl.dorlelor.square.app.screen.common.HorizontalPagingListFeature
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.navOptionsNamed

/** Pushes the horizontally paged standing order details screen. */
fun RenderContext.pushStandingOrderPages(presentation: StandingOrderPagesView) {
    // The destination's own content is Renderer.empty(), so the details bodies come from the
    // pageFactory in the paging feature.
    renderWithOptions(
        options = navOptionsNamed(name = "pl.dorlelor.user.home.standing_order.detail") {
            // this@pushStandingOrderPages is needed because, inside the options builder, this
            // refers to a different receiver. A page value of 3 gets the stack name
            // standing_order_3.
            addRequiredFeatures(
                NavigationBarFeature(),
                HorizontalPagingListFeature.create<StandingOrderDetailsView>(
                    presentation = presentation,
                    placeholderFactory = DetailsListComposables.showLoading,
                    renderStackNameFactory = { page -> "standing_order_$page" },
                    pageFactory = { this@pushStandingOrderPages.StandingOrderDetailsScreen(it) }
                ),
                AlwaysDismissible
            )
        },
        content = Renderer.empty()
    )
}
