/*
 * Lays out the billings tab loading column: a top gap Spacer, then SectionCards holding
 * BillingsTabComposables.lambda3 and lambda4, in that order.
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

internal object BillingsTabLambda5 : Function3<ColumnScope, Composer, Int, Unit> {
  override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
    // Same skip test as the other column lambdas: force bit clear and bits 4 and 6 equal to 16.
    if ((p3 and 81) == 16 && (p2.skipping)) {
      p2.skipToGroupEnd()
      } else {
      if (isTraceInProgress()) {
        traceEventStart(1409138923, p3, -1,
                "pl.dorlelor.square.app.screen.billings.ComposableSingletons${'$'}BillingsTabKt.lambda-5.<anonymous> (BillingsTab.kt:201)")
      }

      // Uses the theme's topGap rather than the itemGap used by the other placeholders.
      Spacer(
                  modifier =
                      f1.i(
                          Modifier,
                          ThemeKt.getPadding(p2, 0).spacing().topGap(),
                      ),
                  p2, 0)

      // The value 6 marks the card's content lambda as static in slot bits 1-3; the lambdas are
      // object vals created once, so the reference stays the same between passes.
      SectionCardKt.SectionCard(BillingsTabComposables.lambda3, p2, 6)

      SectionCardKt.SectionCard(BillingsTabComposables.lambda4, p2, 6)

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
