package pl.dorlelor.square.app.screen.highways.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.widget.picker.Picker

internal object PickerLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        compose(composer, changed)
    }

    /**
     * Same skip rule as the other argument-free lambdas: masked bits 0xb equal to 2 and a skipping
     * composer leave the group as it was.
     */
    fun compose(composer: Composer, changed: Int) {
        if ((changed and 0xb == 2) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1273066984,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.activation.ComposableSingletons\$HighwaysActivationScreenKt.lambda-4.<anonymous> (HighwaysActivationScreen.kt:119)"
                )
            }

            // The full-width column makes the default picker span whatever container holds it.
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Picker.PickerDefault(composer, 0)
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
