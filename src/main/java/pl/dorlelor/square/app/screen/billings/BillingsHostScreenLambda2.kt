/*
 * Shows the billings tab for a full-view presentation: invoke settles whether each argument
 * changed, skips when both are known to be the same, and otherwise passes them to
 * BillingsTab.billingsTab.
 */
package pl.dorlelor.square.app.screen.billings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsFullView
import pl.dorlelor.square.ui.nav.RenderContext

internal object BillingsHostScreenLambda2 :
    Function4<RenderContext, BillingsStatementsFullView, Composer, Int, Unit> {
  override fun invoke(
    renderContext: RenderContext,
    presentation: BillingsStatementsFullView,
    composer: Composer,
    changed: Int
  ) {
    @Suppress("NAME_SHADOWING")
    var changed = changed
    // Bits 1-3 (mask 14) hold the render context's state; zero means the caller did not say, so
    // composer.changed decides, setting 4 for changed or 2 for the same.
    if ((changed and 14) == 0) {
      changed = changed or if (composer.changed(renderContext)){
        4
      }  else {
        2
      }
    }
    // Bits 4-6 do the same for presentation with 32 and 16.
    if ((changed and 112) == 0) {
      changed = changed or if (composer.changed(presentation)){
        32
      }  else {
        16
      }
    }
    if ((changed and 731) == 146 && (composer.skipping)) {
      composer.skipToGroupEnd()
      } else {
      if (isTraceInProgress()) {
        traceEventStart(-1548190720, changed, -1,
                "pl.dorlelor.square.app.screen.billings.ComposableSingletons${'$'}BillingsHostScreenKt.lambda-2.<anonymous> (BillingsHostScreen.kt:87)")
      }

      // Only bits 1-6 are passed on, so the force bit is dropped; for example 34 (same context,
      // new presentation) is passed on as 34.
      BillingsTab.billingsTab(renderContext, presentation, composer, changed and 14 or (changed and 112))

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
