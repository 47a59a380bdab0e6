/*
 * Renders the branding feature's navigation stack inside an AppTheme built from the feature's
 * current branding and the local dark-theme flag. Because RenderContent reads brandingState.value,
 * a call to BrandingFeature.setBranding recomposes the theme and everything hosted under it.
 */
package pl.dorlelor.square.app.nav.feature

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.localDarkTheme
import pl.dorlelor.square.ui.nav.NavStackHost.SingleNavStackHost
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.navigation.stackNavigationHost

class BrandingFeatureRenderer(
    navController: Navigator,
    private val feature: BrandingFeature
) : Renderer, SingleNavStackHost {
    /**
     * The renderer serves as its own render state.
     */
    override val renderState: Renderer = this

    /**
     * A single stack named "branding", driven by the navigator passed to the constructor.
     */
    override val singleStack = RenderStack(navController, "branding")

    @Composable
    override fun RenderContent() {
        AppTheme(
            feature.brandingState.value,
            localDarkTheme.current
        ) {
            // The stack is hosted inside the branded theme, so every screen on it inherits the current
            // branding, drawn on the theme's background.
            Box(Modifier.fillMaxSize().background(MaterialTheme.colors.background)) {
                stackNavigationHost(singleStack)
            }
        }
    }
}
