package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Same shape as PickerLambda, drawing ToPhoneSectionLoadingPreview. Key 1201592710 must equal the
 * one given for contentLambda.
 */
internal object ContentLambda : Function3<j, Composer, Int, Unit> {
    override fun invoke(screenComponent: j, composer: Composer, changed: Int) {
        // With changed = 16, the else branch is taken only when composer.s() is true.
        if ((changed and 0x51) != 16 || !composer.s()) {
            if (isTraceInProgress()) traceEventStart(
                1201592710,
                changed,
                -1,
                "pl.dorlelor.square.ui.screen.transfer.ComposableSingletons\$Phone_transfer_formKt.lambda-2.<anonymous> (phone_transfer_form.kt:134)"
            )
            ToPhoneSectionLoadingPreview(composer, 0)
            if (isTraceInProgress()) traceEventEnd()
        } else composer.B()
    }
}
