/*
 * Draws the limits settings loading placeholder, with the header skeleton as the main content and
 * the button skeleton as the bottom section.
 */
package pl.dorlelor.square.ui.screen.settings.limits

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.widget.loader.screenWithBottomSectionSkeleton

@Composable
fun LimitsSettingsScreenLoading() {
    screenWithBottomSectionSkeleton(
        content = LimitsSettingsSingletons.limitsHeader,
        bottomContent = LimitsSettingsSingletons.limitsInfo
    )
}
