package pl.dorlelor.square.app.screen.payments

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.transfers.presentation.tabs.TransferTabsView
import pl.dorlelor.square.app.screen.payments.transfer.PaymentTransfersComponent
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of the make-transfer tab.
 */
internal val Lambda2: @Composable RenderContext.(TransferTabsView) -> Unit = { view ->
    PaymentTransfersComponent(view)
}
