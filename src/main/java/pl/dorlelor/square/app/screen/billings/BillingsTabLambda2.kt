package pl.dorlelor.square.app.screen.billings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2

internal object BillingsTabLambda2 : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    // Skip only when the masked flags equal 2, e.g. flags 3 recompose because bit 0 is set.
    if ((p2 and 11) == 2 && (p1.skipping)) {
      p1.skipToGroupEnd()
      } else {
      if (isTraceInProgress()) {
        traceEventStart(143911807, p2, -1,
                "pl.dorlelor.square.app.screen.billings.ComposableSingletons${'$'}BillingsTabKt.lambda-2.<anonymous> (BillingsTab.kt:70)")
      }

      // billingSectionLoading gets flags 0 on every call.
      BillingsTab.billingSectionLoading(p1, 0)

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
