package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferView
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of the PrepaidTransfer tab of the transfer screen.
 */
internal val PrepaidTransferLambda: @Composable RenderContext.(PrepaidTransferView) -> Unit = { view ->
    PrepaidTransferScreen(view)
}
