/*
 * Keeps the composable lambdas used by the purchase details screen as properties of one object.
 * Each lambda is therefore created once, and the same instance is handed out on every use.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.ticket.VerticalTicketSkeleton

/**
 * Contains composable lambdas for TicketsPurchaseDetailsScreen.kt: the screen for navigation and
 * its loading placeholders.
 */
object PurchaseDetailsSingletons {
    /**
     * Turns the RenderContext extension into a plain two-argument composable lambda.
     */
    val navLambda: @Composable (RenderContext, PurchaseScreen) -> Unit = { renderContext, screen ->
        renderContext.TicketsPurchaseDetailsScreen(screen)
    }

    val skeletonLambda: @Composable () -> Unit = {
        TicketsPurchaseDetailsFormLoading()
    }

    val ticketLambda: @Composable BoxScope.() -> Unit = {
        VerticalTicketSkeleton()
    }

    /**
     * Wraps the ticket skeleton in a ScreenComponent, and footerLambda does the same for the
     * loading button.
     */
    val containerLambda: @Composable () -> Unit = {
        ScreenComponent(content = ticketLambda)
    }

    /**
     * The loading button sits in a full-width column, centered horizontally.
     */
    val buttonLambda: @Composable BoxScope.() -> Unit = {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            FullWidthButtonLoading()
        }
    }

    val footerLambda: @Composable () -> Unit = {
        ScreenComponent(content = buttonLambda)
    }
}
