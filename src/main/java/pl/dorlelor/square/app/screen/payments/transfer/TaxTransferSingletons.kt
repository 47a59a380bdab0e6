package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.screen.transfer.DomesticTransferFormLoading

object TaxTransferSingletons {
    /**
     * Created once per process: the skeleton of the domestic transfer form, shown while the tax
     * transfer form loads.
     */
    val content: @Composable () -> Unit = {
        DomesticTransferFormLoading()
    }
}
