/*
 * Shows the fee statements tab for a settings presentation. invoke works out the change bits of
 * its two arguments, skips when nothing changed, and otherwise calls FeeStatementsTabKt, which
 * runs FeeStatementsView on the render context.
 */
package pl.dorlelor.square.app.screen.billings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsSettingsView
import pl.dorlelor.square.ui.nav.RenderContext

internal object BillingsHostScreenLambda3 :
    Function4<RenderContext, BillingsStatementsSettingsView, Composer, Int, Unit> {
  override fun invoke(
    renderContext: RenderContext,
    presentation: BillingsStatementsSettingsView,
    composer: Composer,
    changed: Int
  ) {
    @Suppress("NAME_SHADOWING")
    var changed = changed
    if ((changed and 14) == 0) {
      changed = changed or if (composer.changed(renderContext)){
        4
      }  else {
        2
      }
    }
    // Likewise bits 4-6 for presentation: 32 changed, 16 same.
    if ((changed and 112) == 0) {
      changed = changed or if (composer.changed(presentation)){
        32
      }  else {
        16
      }
    }
    // Skipping needs the masked value to be exactly 146: 2 from the context slot, 16 from the
    // presentation slot and 128 from bits 7-9, which only the caller supplies, plus a skipping
    // composer.
    if ((changed and 731) == 146 && (composer.skipping)) {
      composer.skipToGroupEnd()
      } else {
      if (isTraceInProgress()) {
        traceEventStart(1406927305, changed, -1,
                "pl.dorlelor.square.app.screen.billings.ComposableSingletons${'$'}BillingsHostScreenKt.lambda-3.<anonymous> (BillingsHostScreen.kt:97)")
      }

      // Bits 1-6 are passed along, but feeStatementsTabContent keeps only bit 0 of them.
      FeeStatementsTabKt.feeStatementsTabContent(renderContext, presentation, composer, changed and 14 or (changed and 112))

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}

/**
 * The fee statements tab ([FeeStatementsView]) under the file and name lambda-3 calls it by, in the
 * lowered form; only the force bit of the changed flags applies.
 */
private object FeeStatementsTabKt {
  fun feeStatementsTabContent(
    renderContext: RenderContext,
    presentation: BillingsStatementsSettingsView,
    composer: Composer,
    changed: Int
  ) {
    // Calls FeeStatementsView with the render context as receiver and the tab as its one argument.
    val content: @androidx.compose.runtime.Composable (RenderContext, BillingsStatementsSettingsView) -> Unit =
      { context, tab -> context.FeeStatementsView(tab) }
    // Passing changed and 1 leaves both argument slots at 0, so neither argument is reported as
    // same or changed.
    @Suppress("UNCHECKED_CAST")
    (content as androidx.compose.runtime.internal.ComposableLambda)(
      renderContext, presentation, composer, changed and 1
    )
  }
}
