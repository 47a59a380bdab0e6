/*
 * Holds the composable lambdas for the ticket list screen and its loading placeholders as fields
 * of one object. listSkeletonLambda stacks option-description placeholders, a small shimmer bar
 * and a ScreenComponent filled by ticketLoadingLambda, so the ticket placeholder is defined once.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketListScreen
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.ui.widget.ticket.HorizontalTicketLoading

internal object TicketsListSingletons {
    /**
     * The title is set from the screen before the list is composed.
     */
    internal val contentLambda: @Composable RenderContext.(TicketListScreen) -> Unit =
        { it: TicketListScreen ->
            setupTitle(it.title)
            TicketsListScreen(it)
        }

    internal val loadingLambda: @Composable () -> Unit =
        {
            TicketsScreenLoading()
        }

    /**
     * A single ticket placeholder: a paddingMedium gap, HorizontalTicketLoading, then a
     * noPadding-sized spacer, with a BoxScope receiver to match ScreenComponent's content slot.
     */
    internal val ticketLoadingLambda: @Composable BoxScope.() -> Unit =
        {
            Spacer(
                Modifier.height(getPadding().block.paddingMedium),
            )
            HorizontalTicketLoading()
            Spacer(
                Modifier.height(getPadding().block.noPadding),
            )
        }

    /**
     * The Shimmer's padding comes after its width and height, so the start inset falls inside the
     * 80 by 16 dp box and does not widen it.
     */
    internal val listSkeletonLambda: @Composable ColumnScope.() -> Unit =
        {
            ListOptionDescriptionLoading()
            Spacer(
                Modifier.height(getPadding().block.paddingLarge),
            )
            Shimmer(
                modifier =
                    Modifier
                        .width(80.dp)
                        .height(16.dp)
                        .padding(start = getPadding().component.paddingSmall),
            )
            ScreenComponent(
                content = ticketLoadingLambda,
            )
            ListOptionDescriptionLoading()
        }
}
