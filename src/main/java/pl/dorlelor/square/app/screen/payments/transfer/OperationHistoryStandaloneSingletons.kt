package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Keeping the content lambda in an object gives one shared instance rather than a new lambda at
 * each use.
 */
object OperationHistoryStandaloneSingletons {
    // Renders the standalone operation history for the given history view.
    val historyContent: @Composable RenderContext.(TransactionHistoryView) -> Unit = {
        OperationHistoryStandaloneScreen(this, it)
    }
}
