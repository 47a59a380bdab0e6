package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.details.StandingOrderDetailsView
import pl.dorlelor.square.app.screen.payments.standingorders.detail.StandingOrderDetailsScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object ScheduledTransactionDetailsLambda2 : Function4<RenderContext, StandingOrderDetailsView, Composer, Int, Unit> {
    override fun invoke(renderContext: RenderContext, details: StandingOrderDetailsView, composer: Composer, changed: Int) {
        with(composer) {
            // The two slots are filled only where the caller left them uncertain: 4 or 2 for
            // renderContext, 32 or 16 for details.
            var dirty = if (changed and 0xE == 0) (if (composer.changed(renderContext)) 4 else 2) or changed else changed
            if (changed and 0x70 == 0) dirty = dirty or if (composer.changed(details)) 32 else 16
            // 0x2DB also covers a third slot (bits 7–9) that is never computed here. Skipping
            // therefore needs the caller to have marked that slot unchanged as well.
            if (dirty and 0x2DB == 0x92 && composer.skipping) {
                composer.skipToGroupEnding()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1306754311,
                        dirty,
                        -1,
                        "pl.dorlelor.square.app.screen.payments.transfer.ComposableSingletons\$ScheduledTransactionDetailsPagesScreenKt.lambda-2.<anonymous> (ScheduledTransactionDetailsPagesScreen.kt:52)"
                    )
                }
                // Forwards both parameter slots but drops the force bit, so the screen reuses
                // these comparisons.
                StandingOrderDetailsScreen(renderContext, details, composer, (dirty and 0xE) or (dirty and 0x70))
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
}
