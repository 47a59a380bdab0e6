package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.view.container.ScreenComponent

internal object TwoContainersLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1579808672, changed, -1,
                    "pl.dorlelor.square.ui.screen.activation.ComposableSingletons\$Activation_agreement_loadingKt.lambda-5.<anonymous> (activation_agreement_loading.kt:27)",
                )
            }
            // The order sets the screen: one section spacer, then the list card, then the form
            // card. Each card goes through its overlay lambda, so each sits in its own Container.
            Column {
                Modifier.also { modifier ->
                    Spacer(modifier = modifier.height(appDimensions().spacing.section))
                    ScreenComponent(
                        content = ActivationAgreementLoadingComposables.loadingOverlayContent,
                    )
                    ScreenComponent(
                        content = ActivationAgreementLoadingComposables.containerOverlayContent,
                    )
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
