/*
 * Draws a loading placeholder inside a ColumnScope: a gap Spacer, a list header placeholder and
 * two dropdown placeholders, in that order. lambda7 shows it in the first of its two SectionCards.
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

internal object BillingsHostScreenLambda5 : Function3<ColumnScope, Composer, Int, Unit> {
  override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
    // Skips only when bit 0 (force) is clear, bits 4 and 6 read 16 and the composer is skipping;
    // the ColumnScope slot in bits 1-3 plays no part, and p1 is never read.
    if ((p3 and 81) == 16 && (p2.skipping)) {
      p2.skipToGroupEnd()
      } else {
      if (isTraceInProgress()) {
        traceEventStart(-1485817050, p3, -1,
                "pl.dorlelor.square.app.screen.billings.ComposableSingletons${'$'}BillingsHostScreenKt.lambda-5.<anonymous> (BillingsHostScreen.kt:126)")
      }

      // The modifier comes from f1.i applied to Modifier and the theme's itemGap spacing.
      Spacer(
                  modifier =
                      f1.i(
                          Modifier,
                          ThemeKt.getPadding(p2, 0).spacing().itemGap(),
                      ),
                  p2, 0)

      ListHeaders.ListHeaderLoading(p2, 0)

      DropdownChooseOptionKt.DropdownChooseOptionLoading(p2, 0)

      DropdownChooseOptionKt.DropdownChooseOptionLoading(p2, 0)

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
