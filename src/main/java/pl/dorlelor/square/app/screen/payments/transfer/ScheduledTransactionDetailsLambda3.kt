package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.FutureTransferDetailsView
import pl.dorlelor.square.app.screen.payments.futuretransfer.FutureTransferDetailsScreen
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of a future transfer page.
 */
internal val ScheduledTransactionDetailsLambda3: @Composable RenderContext.(FutureTransferDetailsView) -> Unit = { details ->
    FutureTransferDetailsScreen(details)
}
