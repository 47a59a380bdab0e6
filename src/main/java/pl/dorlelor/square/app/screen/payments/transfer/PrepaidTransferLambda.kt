package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferView
import pl.dorlelor.square.ui.nav.RenderContext

internal object PrepaidTransferLambda : Function4<RenderContext, PrepaidTransferView, Composer, Int, Unit> {
    override fun invoke(renderContext: RenderContext, view: PrepaidTransferView, composer: Composer, changed: Int) {
        renderPrepaidTransfer(renderContext, view, composer, changed)
    }

    fun renderPrepaidTransfer(renderContext: RenderContext, view: PrepaidTransferView, composer: Composer, changed: Int) {
        // Change flags: 4/2 for the render context, 32/16 for the view
        var dirty = changed
        // A zero slot means the caller did not know whether the argument changed. The composer
        // compares it and records 4 (changed) or 2 (same).
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(renderContext)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(view)) 32 else 16
        }
        // 146 is 2 + 16 + 128. It means every slot under 0x2db reports unchanged and the force bit
        // is clear, so the body is skipped.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-694016500, dirty, -1, "pl.dorlelor.square.app.screen.payments.transfer.ComposableSingletons\$MakeTransferScreenKt.lambda-5.<anonymous> (MakeTransferScreen.kt:104)")
            }
            // Only the two argument slots are forwarded, so the screen reuses these comparisons.
            // Any other bits are dropped.
            PrepaidTransferScreen(renderContext, view, composer, (dirty and 0xe) or (dirty and 0x70))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
