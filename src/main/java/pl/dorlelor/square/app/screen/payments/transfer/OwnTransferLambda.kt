package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferView
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of the OwnTransfer tab of the transfer screen.
 */
internal val OwnTransferLambda: @Composable RenderContext.(OwnTransferView) -> Unit = { view ->
    OwnTransferScreen(view)
}
