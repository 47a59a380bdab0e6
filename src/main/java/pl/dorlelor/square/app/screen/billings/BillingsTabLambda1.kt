/*
 * Draws BillingsTab.billingsLoading, unless the composer can skip this group.
 */
package pl.dorlelor.square.app.screen.billings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2

internal object BillingsTabLambda1 : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // Skips only when bit 0 (force) is clear, bits 1 and 3 read 2 (mask 11) and the composer is
    // skipping; otherwise it draws and passes 0 to the callee.
    if ((changed and 11) == 2 && (composer.skipping)) {
      composer.skipToGroupEnd()
      } else {
      if (isTraceInProgress()) {
        traceEventStart(-1453699633, changed, -1,
                "pl.dorlelor.square.app.screen.billings.ComposableSingletons${'$'}BillingsTabKt.lambda-1.<anonymous> (BillingsTab.kt:55)")
      }

      BillingsTab.billingsLoading(composer, 0)

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
