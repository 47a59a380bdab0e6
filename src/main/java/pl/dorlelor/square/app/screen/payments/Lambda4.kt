package pl.dorlelor.square.app.screen.payments

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.recipients.presentation.defined.DefinedRecipientsView
import pl.dorlelor.square.app.screen.payments.definedrecipients.DefinedRecipientsScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object Lambda4 : Function4<RenderContext, DefinedRecipientsView, Composer, Int, Unit> {
  override fun invoke(
      p1: RenderContext,
      p2: DefinedRecipientsView,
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
    // Skips only when dirty and 0x02DB equals 0x0092. For example, p4 = 0x80 with both unchanged
    // gives 0x92 and skips.
    if ((dirty and 0x02DB) != 0x0092 || !p3.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(
          -662933761,
          dirty,
          -1,
          "pl.dorlelor.square.app.screen.payments.ComposableSingletons\$PaymentsScreenKt.lambda-4.<anonymous> (PaymentsScreen.kt:123)"
        )
      }
      // Only the receiver and view slots are forwarded, so the callee sees nothing above bit 6.
      DefinedRecipientsScreen.DefinedRecipients(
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
