/*
 * After a section gap, stacks two ScreenComponents in a column: the carded loading list and then
 * the carded agreement form placeholder.
 */
package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.view.container.ScreenComponent

@Composable
internal fun TwoContainersLambda() {
    Column {
        Modifier.also { modifier ->
            Spacer(modifier = modifier.height(appDimensions().spacing.section))
            // This order puts the list card above the form card, and no spacer separates the two.
            ScreenComponent(
                content = ActivationAgreementLoadingComposables.loadingOverlayContent,
            )
            ScreenComponent(
                content = ActivationAgreementLoadingComposables.containerOverlayContent,
            )
        }
    }
}
