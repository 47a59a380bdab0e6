package pl.dorlelor.square.app.screen.payments

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.app.screen.payments.transfer.OperationHistoryScreenKt
import pl.dorlelor.square.ui.nav.RenderContext

internal object Lambda3 : Function4<RenderContext, TransactionHistoryView, Composer, Int, Unit> {
  override fun invoke(
      p1: RenderContext,
      p2: TransactionHistoryView,
      p3: Composer,
      p4: Int,
  ) {
    val historyView = p2
    val renderContext = p1
    val receiver = p1
    var dirty = p4
    // Record for each argument whether it changed since the last composition
    if ((p4 and 0x000E) == 0) {
        dirty = dirty or if (p3.changed(renderContext)) 0x0004 else 0x0002
    }
    if ((p4 and 0x0070) == 0) {
        dirty = dirty or if (p3.changed(historyView)) 0x0020 else 0x0010
    }
    // Skipping needs bits 1, 4 and 7 set and bits 0, 3, 6 and 9 clear. With p4 = 0 and no changes,
    // dirty = 0x12 and this still runs.
    if ((dirty and 0x02DB) != 0x0092 || !p3.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(
          -388375477,
          dirty,
          -1,
          "pl.dorlelor.square.app.screen.payments.ComposableSingletons\$PaymentsScreenKt.lambda-3.<anonymous> (PaymentsScreen.kt:118)"
        )
      }
      // Passes on just the bits for receiver and historyView. Any force bit 0 is not forwarded.
      OperationHistoryScreenKt.OperationHistoryComponent(
        receiver,
        historyView,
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
