package pl.dorlelor.square.app.screen.payments

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.app.screen.payments.transfer.OperationHistoryComponent
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of the history tab.
 */
internal val Lambda3: @Composable RenderContext.(TransactionHistoryView) -> Unit = { view ->
    OperationHistoryComponent(view)
}
