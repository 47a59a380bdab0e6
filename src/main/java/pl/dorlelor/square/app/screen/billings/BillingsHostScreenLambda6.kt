/*
 * Draws BillingsTab.billingsTabLoading inside a ColumnScope, as the content of the second
 * SectionCard in lambda7.
 */
package pl.dorlelor.square.app.screen.billings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function3

internal object BillingsHostScreenLambda6 : Function3<ColumnScope, Composer, Int, Unit> {
  override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
    // Skips only with bit 0 clear, bits 4 and 6 equal to 16 and a skipping composer; scope enters
    // neither the test nor the body.
    if ((changed and 81) == 16 && (composer.skipping)) {
      composer.skipToGroupEnd()
      } else {
      if (isTraceInProgress()) {
        traceEventStart(663338589, changed, -1,
                "pl.dorlelor.square.app.screen.billings.ComposableSingletons${'$'}BillingsHostScreenKt.lambda-6.<anonymous> (BillingsHostScreen.kt:132)")
      }

      BillingsTab.billingsTabLoading(composer, 0)

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
