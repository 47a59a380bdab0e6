/*
 * Draws the host screen's loading column: a gap, a menu carousel placeholder, another gap, then
 * two SectionCards holding lambda5 and lambda6. It is itself held as lambda7 in
 * BillingsHostScreenComposables and reads its sibling lambdas from that object.
 */
package pl.dorlelor.square.app.screen.billings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.f1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function3
import pl.dorlelor.square.ui.ThemeKt
import pl.dorlelor.square.ui.view.container.SectionCardKt
import pl.dorlelor.square.ui.widget.carousel.menu.MenuCarouselKt

internal object BillingsHostScreenLambda7 : Function3<ColumnScope, Composer, Int, Unit> {
  override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
    if ((p3 and 81) == 16 && (p2.skipping)) {
      p2.skipToGroupEnd()
      } else {
      if (isTraceInProgress()) {
        traceEventStart(586752204, p3, -1,
                "pl.dorlelor.square.app.screen.billings.ComposableSingletons${'$'}BillingsHostScreenKt.lambda-7.<anonymous> (BillingsHostScreen.kt:122)")
      }

      // Both Spacers use the same itemGap spacing: one comes before the carousel and one sits
      // between the carousel and the cards.
      Spacer(
                  modifier =
                      f1.i(
                          Modifier,
                          ThemeKt.getPadding(p2, 0).spacing().itemGap(),
                      ),
                  p2, 0)

      MenuCarouselKt.MenuCarouselLoading(p2, 0)

      Spacer(
                  modifier =
                      f1.i(
                          Modifier,
                          ThemeKt.getPadding(p2, 0).spacing().itemGap(),
                      ),
                  p2, 0)

      // The value 6 sets bits 1 and 2, marking the lambda argument as static rather than same (2)
      // or changed (4); the lambda is an object val created once.
      SectionCardKt.SectionCard(BillingsHostScreenComposables.lambda5, p2, 6)

      SectionCardKt.SectionCard(BillingsHostScreenComposables.lambda6, p2, 6)

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
