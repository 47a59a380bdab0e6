package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.ui.widget.picker.PaymentMethodPickerLoading

/**
 * Takes a scope, the composer and changed flags; the scope is never read. Key -471116209 must stay
 * equal to the one given for pickerLambda.
 */
internal object PickerLambda : Function3<j, Composer, Int, Unit> {
    /**
     * 0x51 keeps bits 0, 4 and 6. The masked value is 16 when bit 4 is set and bits 0 and 6 are
     * not, e.g. changed = 16 or 18.
     */
    override fun invoke(screenComponent: j, composer: Composer, changed: Int) {
        // Skips the group when nothing changed and the composer allows skipping
        if ((changed and 0x51) != 16 || !composer.s()) {
            if (isTraceInProgress()) traceEventStart(
                -471116209,
                changed,
                -1,
                "pl.dorlelor.square.ui.screen.transfer.ComposableSingletons\$Phone_transfer_formKt.lambda-1.<anonymous> (phone_transfer_form.kt:131)"
            )
            PaymentMethodPickerLoading(composer, 0)
            if (isTraceInProgress()) traceEventEnd()
        } else composer.B()
    }
}
