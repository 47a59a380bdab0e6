package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.screen.transfer.PrepaidTransferFormLoading

/**
 * Loading placeholder of the prepaid transfer form.
 */
internal val PrepaidTransferLambda1: @Composable () -> Unit = {
    PrepaidTransferFormLoading()
}
