package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferView
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of the TaxTransfer tab of the transfer screen.
 */
internal val TaxTransferLambda: @Composable RenderContext.(TaxTransferView) -> Unit = { view ->
    TaxTransferScreen(view)
}
