package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferView
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of the ForeignTransfer tab of the transfer screen.
 */
internal val ForeignTransferLambda: @Composable RenderContext.(ForeignTransferView) -> Unit = { view ->
    ForeignTransferScreen(view)
}
