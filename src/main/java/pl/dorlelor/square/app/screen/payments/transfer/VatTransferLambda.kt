package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransfersView
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of the VatTransfer tab of the transfer screen.
 */
internal val VatTransferLambda: @Composable RenderContext.(VatTransfersView) -> Unit = { view ->
    VatTransferScreen(view)
}
