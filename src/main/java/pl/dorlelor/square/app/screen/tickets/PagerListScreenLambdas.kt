package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.widget.ticket.HorizontalTicketLoading

internal object PagerListScreenLambdas {
    /**
     * Placeholder of a ticket page while it loads.
     */
    val pagerListLambda1: @Composable () -> Unit = {
        SingleTicketLoadingSkeleton()
    }

    /**
     * The ticket skeleton inside the pager column.
     */
    val pagerListLambda2: @Composable ColumnScope.() -> Unit = {
        HorizontalTicketLoading()
    }
}
