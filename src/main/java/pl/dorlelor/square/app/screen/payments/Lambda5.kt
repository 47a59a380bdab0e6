package pl.dorlelor.square.app.screen.payments

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketScreen
import pl.dorlelor.square.app.screen.payments.transfer.basket.PaymentsBasketScreenKt
import pl.dorlelor.square.ui.nav.RenderContext

internal object Lambda5 : Function4<RenderContext, BasketScreen, Composer, Int, Unit> {
  override fun invoke(
      p1: RenderContext,
      p2: BasketScreen,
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
    // Both argument slots must read unchanged and bit 7 must be set. For example, dirty 0x12 still
    // recomposes but 0x92 can skip.
    if ((dirty and 0x02DB) != 0x0092 || !p3.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(
          1204351666,
          dirty,
          -1,
          "pl.dorlelor.square.app.screen.payments.ComposableSingletons\$PaymentsScreenKt.lambda-5.<anonymous> (PaymentsScreen.kt:128)"
        )
      }
      // Masks keep bits 1–6 only, so bit 0 of p4 never reaches the callee.
      PaymentsBasketScreenKt.PaymentsBasketComponent(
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
