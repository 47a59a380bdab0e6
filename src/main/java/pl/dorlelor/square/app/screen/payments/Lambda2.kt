package pl.dorlelor.square.app.screen.payments

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.payments.transfers.presentation.tabs.TransferTabsView
import pl.dorlelor.square.app.screen.payments.transfer.PaymentTransferKt
import pl.dorlelor.square.ui.nav.RenderContext

internal object Lambda2 : Function4<RenderContext, TransferTabsView, Composer, Int, Unit> {
  override fun invoke(
      p1: RenderContext,
      p2: TransferTabsView,
      p3: Composer,
      p4: Int,
  ) {
    val transfer = p2
    val renderContext = p1
    val receiver = p1
    var dirty = p4
    // Record for each argument whether it changed since the last composition
    if ((p4 and 0x000E) == 0) {
        dirty = dirty or if (p3.changed(renderContext)) 0x0004 else 0x0002
    }
    if ((p4 and 0x0070) == 0) {
        dirty = dirty or if (p3.changed(transfer)) 0x0020 else 0x0010
    }
    // With p4 = 0 and nothing changed, dirty is 0x12. That is not 0x92 (bit 7 is missing), so this
    // still recomposes.
    if ((dirty and 0x02DB) != 0x0092 || !p3.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(
          2013413730,
          dirty,
          -1,
          "pl.dorlelor.square.app.screen.payments.ComposableSingletons\$PaymentsScreenKt.lambda-2.<anonymous> (PaymentsScreen.kt:113)"
        )
      }
      // Only the two argument slots (0x0E and 0x70) are passed on; bit 0 and higher bits are
      // dropped.
      PaymentTransferKt.paymentTransfersComponent(
        receiver,
        transfer,
        p3,
        (dirty and 0x000E) or (dirty and 0x0070)
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      p3.skipToGroupEnd()
    }
  }
}
