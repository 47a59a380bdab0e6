/*
 * Opens the parking history details pager from a render context. It passes nav options with a
 * navigation bar, a horizontal paging list, always-on dismissal and an always-visible nav feature,
 * uses the default transition, and supplies an empty renderer.
 */
package pl.dorlelor.square.app.screen.parking.history

import pl.dorlelor.square.app.feature.parking.presentation.history.details.HistoryDetailsScreen
import pl.dorlelor.square.app.feature.parking.presentation.history.pages.HistoryPagesView
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.screen.common.HorizontalPagingListFeature
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavTransition
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

fun RenderContext.pushParkingHistoryDetailsPagesScreen(presentation: HistoryPagesView) {
    renderWithOptions(
        NavOptions {
            // Each page gets the key parking_history_detail_ followed by the key lambda's value,
            // so a value of 3 gives parking_history_detail_3. Each page is rendered by
            // ParkingHistoryDetailsScreen on the outer RenderContext, which the labelled this
            // selects from inside the NavOptions builder block.
            addFeature(
                NavigationBarFeature(),
                HorizontalPagingListFeature.create<HistoryDetailsScreen>(
                    presentation,
                    ParkingHistoryDetailsPagesSingletons.skeletonLoading,
                    { "parking_history_detail_$it" },
                    { this@pushParkingHistoryDetailsPagesScreen.ParkingHistoryDetailsScreen(it) },
                ),
                AlwaysDismissible,
            )
            addFeature(AlwaysVisibleNavFeature)
            setAnimationType(NavTransition.default())
        },
        Renderer.empty(),
    )
}
