package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.blik.transferRequest.options.TransferRequestOptionsScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object OptionsRenderLambda : Function4<RenderContext, TransferRequestOptionsScreen, Composer, Int, Unit> {
    override fun invoke(
        renderContext: RenderContext,
        it: TransferRequestOptionsScreen,
        composer: Composer,
        changed: Int
    ) = renderOptions(renderContext, it, composer, changed)
}

private fun renderOptions(
    renderContext: RenderContext,
    it: TransferRequestOptionsScreen,
    composer: Composer,
    changed: Int
) {
    // Bits 1-3 track renderContext and bits 4-6 track it. A zero slot means unknown, so the
    // composer decides: 4 or 2 for the first, 32 or 16 for the second.
    var bitmask = changed
    // Resolve the change state of arguments the caller left undecided
    if ((changed and 14) == 0) {
        bitmask = changed or if (composer.changed(renderContext)) 4 else 2
    }
    if ((changed and 112) == 0) {
        bitmask = bitmask or if (composer.changed(it)) 32 else 16
    }
    // Skipping requires 146 under mask 731, meaning both arguments and slot three are unchanged
    // and the force bit is clear. composer.skipping must also be true.
    if ((bitmask and 731) != 146 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(1661000073, bitmask, -1, "pl.dorlelor.square.app.screen.blik.transferrequest.ComposableSingletons\$BlikTransferRequestOptionsScreenKt.lambda-1.<anonymous> (BlikTransferRequestOptionsScreen.kt:31)")
        }
        // Only the two argument slots are passed on.
        optionsScreen(renderContext, it, composer, (bitmask and 14) or (bitmask and 112))
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
}
