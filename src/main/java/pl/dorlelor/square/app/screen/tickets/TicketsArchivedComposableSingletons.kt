/*
 * Holds three composable lambdas as object properties, so each is created once and shared by every
 * caller. One hands a render context and an archived-tickets screen to the screen composable, one
 * shows the loading state, and one draws a spaced list of loading placeholders.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.tickets.presentation.archived.ArchivedTicketsScreen
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.widget.ticket.HorizontalTicketLoading

/**
 * The archived tickets screen's lambdas: the route content, its loading and the loading skeleton.
 */
object TicketsArchivedComposableSingletons {
    /**
     * The RenderContext receiver is passed on explicitly as this, with the screen value.
     */
    val renderLambda: @Composable RenderContext.(ArchivedTicketsScreen) -> Unit = { screen ->
        TicketsArchivedScreen(this, screen)
    }

    /**
     * Shows only the loading composable, not the screen content.
     */
    val contentLambda: @Composable () -> Unit = {
        TicketsArchivedScreenLoading()
    }

    /**
     * Runs in a ColumnScope, so the spacer and the three placeholders stack vertically; the spacer
     * height comes from the padding dimensions.
     */
    val skeletonLambda: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().dimensions().spacerHeight()))
        HorizontalTicketLoading()
        HorizontalTicketLoading()
        HorizontalTicketLoading()
    }
}
