/*
 * Shows the three-row loading list in a ComponentCard, which TwoContainersLambda places first
 * through loadingOverlayContent.
 */
package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.container.ComponentCard

@Composable
internal fun BoxScope.LoadingOverlayLambda() {
    ComponentCard(content = ActivationAgreementLoadingComposables.loadingListContent)
}
