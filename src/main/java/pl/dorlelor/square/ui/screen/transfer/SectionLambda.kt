package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Same shape as PickerLambda, drawing DetailsSectionLoadingPreview. Key 497729735 must equal the
 * one given for sectionLambda.
 */
internal object SectionLambda : Function3<j, Composer, Int, Unit> {
    override fun invoke(screenComponent: j, composer: Composer, changed: Int) {
        // changed = 17 masks to 17, not 16, so for that value the body always runs.
        if ((changed and 0x51) != 16 || !composer.s()) {
            if (isTraceInProgress()) traceEventStart(
                497729735,
                changed,
                -1,
                "pl.dorlelor.square.ui.screen.transfer.ComposableSingletons\$Phone_transfer_formKt.lambda-3.<anonymous> (phone_transfer_form.kt:137)"
            )
            DetailsSectionLoadingPreview(composer, 0)
            if (isTraceInProgress()) traceEventEnd()
        } else composer.B()
    }
}
