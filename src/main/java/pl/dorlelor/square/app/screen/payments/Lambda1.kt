package pl.dorlelor.square.app.screen.payments

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.ThemeKt
import pl.dorlelor.square.ui.widget.carousel.menu.MenuCarouselKt

internal object Lambda1 : Function2<Composer, Int, Unit> {
  /**
   * Only bits 0, 1 and 3 of p2 matter here. Skipping needs exactly bit 1 of those, e.g. p2 = 0x2,
   * and a composer that allows skipping.
   */
  override operator fun invoke(p1: Composer, p2: Int) {
    // Skip when nothing changed and the composer allows skipping
    if ((p2 and 0x000B) != 0x0002 || !p1.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-979162377, p2, -1, "pl.dorlelor.square.app.screen.payments.ComposableSingletons\$PaymentsScreenKt.lambda-1.<anonymous> (PaymentsScreen.kt:77)"
        )
      }
      // Both calls get change flags of 0, so neither is told anything about this lambda's state.
      i1.a(
        f1.i(
          Modifier,
          ThemeKt.getPadding(
            p1,
            0,
          ).getSizes().getLarge(),
        ),
        p1,
        0x0000,
      )
      MenuCarouselKt.MenuCarouselLoading(
        p1,
        0x0000,
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      p1.skipToGroupEnd()
    }
  }
}
