package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function3
import pl.dorlelor.square.ui.view.container.Container

/**
 * Box-scoped content that puts the placeholder list inside a Container; the scope argument is
 * never read.
 */
internal object LoadingOverlayLambda : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    723467650, changed, -1,
                    "pl.dorlelor.square.ui.screen.activation.ComposableSingletons\$Activation_agreement_loadingKt.lambda-2.<anonymous> (activation_agreement_loading.kt:31)",
                )
            }
            // Passes the shared instance from ActivationAgreementLoadingComposables, so every
            // composition hands Container the same lambda.
            Container(content = ActivationAgreementLoadingComposables.loadingListContent)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
