package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketDetailsScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.ticket.VerticalTicketSkeleton

/**
 * The ticket details screen's lambdas, created once: the route content and its loading placeholders.
 */
internal object DetailsScreenLambdas {
    val detailsLambda1: @Composable RenderContext.(TicketDetailsScreen) -> Unit = { screen ->
        detailsScreen(screen)
    }

    val detailsLambda2: @Composable () -> Unit = {
        renderLoadingScreen()
    }

    val detailsLambda3: @Composable BoxScope.() -> Unit = {
        VerticalTicketSkeleton()
    }

    val detailsLambda4: @Composable () -> Unit = {
        ScreenComponent(content = detailsLambda3)
    }

    // The bottom section of the loading screen emits nothing.
    val detailsLambda5: @Composable () -> Unit = {}
}
