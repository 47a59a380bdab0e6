package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function3
import pl.dorlelor.square.ui.view.buttons.ButtonLoading

/**
 * Box-scoped content for the loading button; the scope argument is never read.
 */
internal object ButtonLambda : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -283650867, changed, -1,
                    "pl.dorlelor.square.ui.screen.activation.ComposableSingletons\$Activation_agreement_loadingKt.lambda-6.<anonymous> (activation_agreement_loading.kt:63)",
                )
            }
            // Full width lets CenterHorizontally center the button across the available width
            // instead of within its own size.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ButtonLoading()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
