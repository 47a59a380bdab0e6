/*
 * Wraps the centered loading button from buttonContent in a ScreenComponent.
 */
package pl.dorlelor.square.ui.screen.activation

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.container.ScreenComponent

@Composable
internal fun ContainerLambda() {
    ScreenComponent(
        content = ActivationAgreementLoadingComposables.buttonContent,
    )
}
