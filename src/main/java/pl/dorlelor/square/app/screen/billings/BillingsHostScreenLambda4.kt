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
    p1: BillingsStatementsContent,
    p2: Composer,
    p3: Int
  ) {
    @Suppress("NAME_SHADOWING")
    var p3 = p3
    // Fill renderContext's state bits only if the caller left them empty.
    if ((p3 and 14) == 0) {
      p3 = p3 or if (p2.changed(renderContext)){
        4
      }  else {
        2
      }
    }
    // Same for p1; an incoming nonzero slot is kept as given.
    if ((p3 and 112) == 0) {
      p3 = p3 or if (p2.changed(p1)){
        32
      }  else {
        16
      }
    }
    // Flags 146 from a skipping composer skip settingsTab; flags 147 do not, since bit 0 survives
    // the mask.
    if ((p3 and 731) == 146 && (p2.skipping)) {
      p2.skipToGroupEnd()
      } else {
      if (isTraceInProgress()) {
        traceEventStart(-40271282, p3, -1,
                "pl.dorlelor.square.app.screen.billings.ComposableSingletons${'$'}BillingsHostScreenKt.lambda-4.<anonymous> (BillingsHostScreen.kt:107)")
      }

      // settingsTab receives the parameter slots only.
      SettingsTabKt.settingsTab(renderContext, p1, p2, p3 and 14 or (p3 and 112))

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
