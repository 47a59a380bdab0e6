/*
 * Draws BillingsTab.billingsTabLoading in a ColumnScope, as the second SectionCard of
 * BillingsTabLambda5.
 */
package pl.dorlelor.square.app.screen.billings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function3

internal object BillingsTabLambda4 : Function3<ColumnScope, Composer, Int, Unit> {
  override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
    // Mask 81 covers bit 0 and bits 4 and 6; the result must be 16 and the composer must be
    // skipping for the body to be skipped. The scope is never used.
    if ((changed and 81) == 16 && (composer.skipping)) {
      composer.skipToGroupEnd()
      } else {
      if (isTraceInProgress()) {
        traceEventStart(1388801082, changed, -1,
                "pl.dorlelor.square.app.screen.billings.ComposableSingletons${'$'}BillingsTabKt.lambda-4.<anonymous> (BillingsTab.kt:209)")
      }

      BillingsTab.billingsTabLoading(composer, 0)

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
