package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function3
import pl.dorlelor.square.ui.view.container.Container

/**
 * Box-scoped content that puts the agreement form placeholder inside a Container; the scope
 * argument is never read.
 */
internal object ContainerOverlayLambda : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1500212793, changed, -1,
                    "pl.dorlelor.square.ui.screen.activation.ComposableSingletons\$Activation_agreement_loadingKt.lambda-4.<anonymous> (activation_agreement_loading.kt:45)",
                )
            }
            // Reads the shared field at composition time, so the form lambda must be registered in
            // ActivationAgreementLoadingComposables.
            Container(content = ActivationAgreementLoadingComposables.agreementFormContent)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
