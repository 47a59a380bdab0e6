/*
 * Puts the agreement form placeholder in a ComponentCard, which TwoContainersLambda shows second
 * through containerOverlayContent.
 */
package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.container.ComponentCard

@Composable
internal fun BoxScope.ContainerOverlayLambda() {
    ComponentCard(content = ActivationAgreementLoadingComposables.agreementFormContent)
}
