/*
 * Shows the agreement loading state in the same screen-with-bottom-section layout as the loaded
 * content, filling both areas with prebuilt composables.
 */
package pl.dorlelor.square.ui.screen.activation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection

@Composable
fun ActivationAgreementLoading(modifier: Modifier = Modifier) {
    ScreenWithBottomSection(
        modifier = modifier,
        content = ActivationAgreementLoadingComposables.twoContainersContent,
        bottomSection = ActivationAgreementLoadingComposables.containerContent
    )
}
