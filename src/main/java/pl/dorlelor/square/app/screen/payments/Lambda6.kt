package pl.dorlelor.square.app.screen.payments

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledHistoryView
import pl.dorlelor.square.app.screen.payments.transfer.ScheduledTransactionsComponent
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of the scheduled transactions tab.
 */
internal val Lambda6: @Composable RenderContext.(ScheduledHistoryView) -> Unit = { view ->
    ScheduledTransactionsComponent(view)
}
