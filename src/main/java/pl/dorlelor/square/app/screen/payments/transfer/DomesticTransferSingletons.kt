/*
 * Exposes one shared composable lambda that only renders the domestic transfer form loading
 * placeholder.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.screen.transfer.DomesticTransferFormLoading

object DomesticTransferSingletons {
    val domesticTransferContent: @Composable () -> Unit = { DomesticTransferFormLoading() }
}
