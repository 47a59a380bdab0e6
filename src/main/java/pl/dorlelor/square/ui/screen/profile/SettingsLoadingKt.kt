/*
 * Shows the settings loading placeholder by passing the full skeleton layout to
 * fullColumnSkeleton, with its children centred horizontally.
 */
package pl.dorlelor.square.ui.screen.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
fun renderLoading() {
    fullColumnSkeleton(
        horizontalAlignment = Alignment.CenterHorizontally,
        content = SettingsLambdas.skeletonContent,
    )
}
