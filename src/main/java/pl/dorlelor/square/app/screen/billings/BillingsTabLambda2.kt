/*
 * Draws BillingsTab.billingSectionLoading when recomposition cannot be skipped.
 */
package pl.dorlelor.square.app.screen.billings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2

internal object BillingsTabLambda2 : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // With changed 0, (0 and 11) is 0, not 2, so the body runs even if the composer is skipping;
    // only a caller passing 2 in those bits lets it skip.
    if ((changed and 11) == 2 && (composer.skipping)) {
      composer.skipToGroupEnd()
      } else {
      if (isTraceInProgress()) {
        traceEventStart(143911807, changed, -1,
                "pl.dorlelor.square.app.screen.billings.ComposableSingletons${'$'}BillingsTabKt.lambda-2.<anonymous> (BillingsTab.kt:70)")
      }

      BillingsTab.billingSectionLoading(composer, 0)

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
