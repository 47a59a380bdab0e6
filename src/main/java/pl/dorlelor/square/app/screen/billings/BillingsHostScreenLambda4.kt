/*
 * Shows the settings tab for a content presentation. invoke fills in unknown change bits, skips if
 * both arguments are unchanged, and otherwise hands them to SettingsTabKt.settingsTab.
 */
package pl.dorlelor.square.app.screen.billings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsContent
import pl.dorlelor.square.ui.nav.RenderContext

internal object BillingsHostScreenLambda4 :
    Function4<RenderContext, BillingsStatementsContent, Composer, Int, Unit> {
  override fun invoke(
    renderContext: RenderContext,
    presentation: BillingsStatementsContent,
    composer: Composer,
    changed: Int
  ) {
    @Suppress("NAME_SHADOWING")
    var changed = changed
    // Example: an incoming 4 means the caller already reports the context as changed, so this
    // check is passed over and the slot stays 4.
    if ((changed and 14) == 0) {
      changed = changed or if (composer.changed(renderContext)){
        4
      }  else {
        2
      }
    }
    // Same for presentation; an incoming nonzero slot is kept as given.
    if ((changed and 112) == 0) {
      changed = changed or if (composer.changed(presentation)){
        32
      }  else {
        16
      }
    }
    // Example: incoming 128 with both arguments unchanged gives 128 or 2 or 16 = 146, so a
    // skipping composer jumps to the group end; incoming 0 gives 18, which never equals 146, so
    // the body runs.
    if ((changed and 731) == 146 && (composer.skipping)) {
      composer.skipToGroupEnd()
      } else {
      if (isTraceInProgress()) {
        traceEventStart(-40271282, changed, -1,
                "pl.dorlelor.square.app.screen.billings.ComposableSingletons${'$'}BillingsHostScreenKt.lambda-4.<anonymous> (BillingsHostScreen.kt:107)")
      }

      SettingsTabKt.settingsTab(renderContext, presentation, composer, changed and 14 or (changed and 112))

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
