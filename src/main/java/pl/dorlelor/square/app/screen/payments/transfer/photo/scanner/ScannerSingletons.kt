/*
 * Holds the one screen-content lambda that renders the QR transfer scanner for a PhotoTransferView
 * in its render context.
 */
package pl.dorlelor.square.app.screen.payments.transfer.photo.scanner

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.transfers.photo.PhotoTransferView
import pl.dorlelor.square.ui.nav.RenderContext

object ScannerSingletons {
    val content: @Composable RenderContext.(PhotoTransferView) -> Unit = { view ->
        TransferQRCodeScannerScreen(this, view)
    }
}
