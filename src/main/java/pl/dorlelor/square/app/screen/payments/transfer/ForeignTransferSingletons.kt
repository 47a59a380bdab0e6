/*
 * Exposes one shared composable lambda for foreign transfer content, which renders the domestic
 * transfer form loading placeholder.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.screen.transfer.DomesticTransferFormLoading

object ForeignTransferSingletons {
    val foreignTransferContent: @Composable () -> Unit = { DomesticTransferFormLoading() }
}
