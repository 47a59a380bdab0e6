/*
 * Pushes the ticket details pager, a destination whose pages come from a horizontal paging list
 * feature built from the pages screen, and offers the skeleton shown while a single ticket loads.
 * The destination's renderer is empty; the feature receives a key function and a builder for each
 * page's details screen.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketDetailsScreen
import pl.dorlelor.square.app.feature.tickets.presentation.pages.TicketPagesScreen
import pl.dorlelor.square.app.screen.common.HorizontalPagingListFeature
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.nav.NavDestination
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.widget.pager.PagerContentColumn as PagerSkeleton
import pl.dorlelor.square.ui.widget.ticket.VerticalTicketSkeleton as TicketSkeleton

fun RenderContext.pushTicketDetailsPagesPresentation(
    presentation: TicketPagesScreen,
) {
    renderWithOptions(
        NavOptions {
            features(
                NavigationBarFeature(),
                HorizontalPagingListFeature.create<TicketDetailsScreen>(
                    presentation,
                    PagerListScreenLambdas.pagerListLambda1,
                    { page -> "ticket_detail_$page" },
                    { ticketDetails ->
                        detailsScreen(ticketDetails)
                    },
                ),
                AlwaysDismissible,
            )
            // The default navigation animation is used for this destination.
            setAnimationType(NavDestination.default())
        },
        Renderer.empty(),
    )
}

/**
 * The ticket skeleton is placed inside a pager column that is padded on both sides by the theme's
 * horizontal spacing.
 */
@Composable
internal fun SingleTicketLoadingSkeleton() {
    PagerSkeleton(Modifier.padding(horizontal = dimens().spacing.horizontal)) {
        TicketSkeleton()
    }
}
