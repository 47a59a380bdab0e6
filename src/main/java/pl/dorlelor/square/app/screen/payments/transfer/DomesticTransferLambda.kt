package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferView
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of the DomesticTransfer tab of the transfer screen.
 */
internal val DomesticTransferLambda: @Composable RenderContext.(DomesticTransferView) -> Unit = { view ->
    DomesticTransferScreen(view)
}
