package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.ui.nav.RenderContext

// Body of the composable lambda held by TransferStandaloneSingletons.
internal object TransferStandaloneLambda: Function4<RenderContext, LifecycleOwner, Composer, Int, Unit> {

    override fun invoke(
        context: RenderContext,
        owner: LifecycleOwner,
        composer: Composer,
        changed: Int
    ) {
        // Marks which parameters changed since the last composition.
        var dirty = changed
        // When the caller left context's bits 1-3 at zero, ask the composer: 0b0100 means changed,
        // 0b0010 means same.
        if (changed and 0b1110 == 0) {
            dirty = dirty or if (composer.changed(context)) 0b0100 else 0b0010
        }
        // Same check for owner, shifted left three bits: 0b00100000 changed, 0b00010000 same.
        if (changed and 0b01110000 == 0) {
            dirty = dirty or if (composer.changed(owner)) 0b00100000 else 0b00010000
        }
        // Skips only when the masked value equals 0b10010010, with context and owner both marked
        // same, and the composer is skipping.
        if (dirty and 0b1011011011 != 0b10010010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -376147409,
                    dirty,
                    -1,
                    "pl.dorlelor.square.app.screen.payments.transfer.ComposableSingletons\$TransferStandaloneScreenKt.lambda-1.<anonymous> (TransferStandaloneScreen.kt:19)"
                )
            }
            TransferStandaloneScreen(
                renderContext = context,
                owner = owner,
                composer = composer,
                changed = dirty and 0b1110 or (dirty and 0b01110000)
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
