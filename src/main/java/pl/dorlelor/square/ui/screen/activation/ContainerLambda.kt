package pl.dorlelor.square.ui.screen.activation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2
import pl.dorlelor.square.ui.view.container.ScreenComponent

internal object ContainerLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1330530271, changed, -1,
                    "pl.dorlelor.square.ui.screen.activation.ComposableSingletons\$Activation_agreement_loadingKt.lambda-7.<anonymous> (activation_agreement_loading.kt:62)",
                )
            }
            // Wraps only the loading button, separate from TwoContainersLambda, so the button gets
            // its own ScreenComponent.
            ScreenComponent(
                content = ActivationAgreementLoadingComposables.buttonContent,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
