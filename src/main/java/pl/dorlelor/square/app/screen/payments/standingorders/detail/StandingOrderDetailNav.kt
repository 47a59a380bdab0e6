package pl.dorlelor.square.app.screen.payments.standingorders.detail

import pl.dorlelor.square.app.feature.payments.standingorders.presentation.pages.StandingOrderPagesView
import pl.dorlelor.square.app.screen.common.HorizontalPagingListFeature
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.navOptionsNamed

/** Pushes the horizontally paged standing order details screen. */
fun RenderContext.pushStandingOrderPages(presentation: StandingOrderPagesView) {
    // The path string names this destination for navigation.
    renderWithOptions(
        definition = navOptionsNamed(name = "pl.dorlelor.user.home.standing_order.detail") {
            screen(
                NavigationBarFeature(),
                HorizontalPagingListFeature.create(
                    listPresentation = presentation,
                    skeleton = DetailsListComposables.showLoading,
                    key = { page -> "standing_order_$page" },
                    composable = { this@pushStandingOrderPages.StandingOrderDetailsScreen(it) }
                ),
                AlwaysDismissible
            )
        },
        renderer = Renderer.empty()
    )
}
