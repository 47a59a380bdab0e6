package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.screen.transfer.ownTransferFormLoading

/**
 * One shared lambda instance, so each use reuses it instead of creating a new one.
 */
object OwnVatTransferSingletons {
    // Skeleton shown while the own VAT transfer form is loading.
    val loadingContent: @Composable () -> Unit = {
        ownTransferFormLoading()
    }
}
