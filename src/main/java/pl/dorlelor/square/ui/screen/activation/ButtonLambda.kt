/*
 * Centers a single loading button horizontally, reached through buttonContent, which
 * ContainerLambda passes to ScreenComponent.
 */
package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.view.buttons.NormalButtonLoading

@Composable
internal fun BoxScope.ButtonLambda() {
    // fillMaxWidth gives CenterHorizontally the full width to center within.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        NormalButtonLoading()
    }
}
