/*
 * Draws a loading block in a ColumnScope: a gap Spacer, a list header placeholder and two dropdown
 * placeholders. BillingsTabLambda5 shows it in its first SectionCard.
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
import pl.dorlelor.square.ui.widget.dropdown.DropdownChooseOptionKt
import pl.dorlelor.square.ui.widget.list.header.ListHeaders

internal object BillingsTabLambda3 : Function3<ColumnScope, Composer, Int, Unit> {
  override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
    // Skips only when the force bit is clear, bits 4 and 6 read 16 and the composer is skipping;
    // the scope slot is not tested.
    if ((p3 and 81) == 16 && (p2.skipping)) {
      p2.skipToGroupEnd()
      } else {
      if (isTraceInProgress()) {
        traceEventStart(1621145937, p3, -1,
                "pl.dorlelor.square.app.screen.billings.ComposableSingletons${'$'}BillingsTabKt.lambda-3.<anonymous> (BillingsTab.kt:203)")
      }

      // The Spacer's modifier is f1.i applied to Modifier and the theme's itemGap.
      Spacer(
                  modifier =
                      f1.i(
                          Modifier,
                          ThemeKt.getPadding(p2, 0).spacing().itemGap(),
                      ),
                  p2, 0)

      // Each child receives 0, so no force bit is passed down.
      ListHeaders.ListHeaderLoading(p2, 0)

      DropdownChooseOptionKt.DropdownChooseOptionLoading(p2, 0)

      DropdownChooseOptionKt.DropdownChooseOptionLoading(p2, 0)

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
