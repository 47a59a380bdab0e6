package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferView
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of the PhoneTransfer tab of the transfer screen.
 */
internal val PhoneTransferLambda: @Composable RenderContext.(PhoneTransferView) -> Unit = { view ->
    PhoneTransferScreen(view)
}
