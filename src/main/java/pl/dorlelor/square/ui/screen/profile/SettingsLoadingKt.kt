package pl.dorlelor.square.ui.screen.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton

/**
 * The full-screen loading state. Its column content comes entirely from
 * SettingsLambdas.skeletonContent.
 */
@Composable
internal fun SettingsScreenLoading() {
    FullColumnSkeleton(
        horizontalAlignment = Alignment.CenterHorizontally,
        useHorizontalPadding = true,
        content = SettingsLambdas.skeletonContent,
    )
}
