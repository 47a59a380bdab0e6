/*
 * Draws the loading placeholder for the third-party consents screen by passing the shared skeleton
 * content to fullColumnSkeleton, centred horizontally.
 */
package pl.dorlelor.square.ui.screen.settings.consents.thirdparty

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
fun renderLoadingScreen() {
    fullColumnSkeleton(
        horizontalAlignment = Alignment.CenterHorizontally,
        enabled = true,
        content = ThirdPartyConsentsSingletons.thirdPartyLoadingSkeleton
    )
}
