package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferView
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of the OwnVatTransfer tab of the transfer screen.
 */
internal val OwnVatTransferLambda: @Composable RenderContext.(OwnVatTransferView) -> Unit = { view ->
    OwnVatTransferScreen(view)
}
