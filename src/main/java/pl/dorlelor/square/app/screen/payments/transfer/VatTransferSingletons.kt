package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.screen.transfer.ownTransferFormLoading

object VatTransferSingletons {
    /**
     * Created once per process: the own transfer form's skeleton, shown while the VAT transfer
     * form loads.
     */
    val content: @Composable () -> Unit = {
        ownTransferFormLoading()
    }
}
