package pl.dorlelor.square.app.screen.billings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2

internal object BillingsHostScreenLambda1 : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // With flags 2 (bit 1 set, bits 0 and 3 clear) and a skipping composer, the whole group is
    // skipped.
    if ((changed and 11) == 2 && (composer.skipping)) {
      composer.skipToGroupEnd()
      } else {
      if (isTraceInProgress()) {
        traceEventStart(-853407160, changed, -1,
                "pl.dorlelor.square.app.screen.billings.ComposableSingletons${'$'}BillingsHostScreenKt.lambda-1.<anonymous> (BillingsHostScreen.kt:61)")
      }

      // Flags 0 pass no known parameter state on.
      renderHost(composer, 0)

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}

/**
 * The host's skeleton ([BillingsHostSkeleton], the one the host feature shows while its tabs load)
 * in the lowered form lambda-1 calls it by; only the force bit of the changed flags applies.
 */
private fun renderHost(composer: Composer, changed: Int) {
  val content: @androidx.compose.runtime.Composable () -> Unit = { BillingsHostSkeleton() }
  @Suppress("UNCHECKED_CAST")
  (content as (Composer, Int) -> Unit)(composer, changed and 1)
}
