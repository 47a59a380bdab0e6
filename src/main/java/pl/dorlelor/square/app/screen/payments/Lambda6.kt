package pl.dorlelor.square.app.screen.payments

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledHistoryView
import pl.dorlelor.square.app.screen.payments.transfer.ScheduledTransactionsScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object Lambda6 : Function4<RenderContext, ScheduledHistoryView, Composer, Int, Unit> {
  override fun invoke(
      p1: RenderContext,
      p2: ScheduledHistoryView,
      p3: Composer,
      p4: Int,
  ) {
    val view = p2
    val renderContext = p1
    val receiver = p1
    var dirty = p4
    // Record for each argument whether it changed since the last composition
    if ((p4 and 0x000E) == 0) {
        dirty = dirty or if (p3.changed(renderContext)) 0x0004 else 0x0002
    }
    if ((p4 and 0x0070) == 0) {
        dirty = dirty or if (p3.changed(view)) 0x0020 else 0x0010
    }
    // For example, p4 = 0x80 with neither argument changed gives dirty 0x92 and skips. p4 = 0
    // gives 0x12 and runs.
    if ((dirty and 0x02DB) != 0x0092 || !p3.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(
          1220143561,
          dirty,
          -1,
          "pl.dorlelor.square.app.screen.payments.ComposableSingletons\$PaymentsScreenKt.lambda-6.<anonymous> (PaymentsScreen.kt:133)"
        )
      }
      // The callee receives only the bits for its first two arguments (0x0E and 0x70).
      ScheduledTransactionsScreen.ScheduledTransactionsComponent(
        receiver,
        view,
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
