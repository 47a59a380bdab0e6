/*
 * Maps a feature to the renderer that hosts it, choosing by the feature's runtime type. Each
 * renderer constructor attaches itself to the feature it receives. Unrecognised feature types
 * yield null, and the content argument is not used.
 */
package pl.dorlelor.square.ui.nav.feature

import pl.dorlelor.square.ui.nav.Dismissible
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.NavigatorFactory
import pl.dorlelor.square.ui.nav.Renderer

internal object RendererFactory : NavigatorFactory {
    override fun create(
        feature: Dismissible,
        content: Renderer,
        navController: Navigator
    ): NavStackHost? {
        // Branches are checked top to bottom, so a feature matching several listed types gets the
        // first matching renderer.
        return when (feature) {
            is NavigationBarFeature -> {
                NavigationBarFeatureRenderer(navController, feature)
            }
            is PopupFeature -> {
                PopupFeatureRenderer(navController, feature)
            }
            is MarketingDialogFeature -> {
                MarketingDialogFeatureRenderer(navController, feature)
            }
            is VeloKeyboardFeature -> {
                VeloKeyboardFeatureRenderer(navController, feature)
            }
            is SnackbarFeature -> {
                SnackbarFeatureRenderer(navController, feature)
            }
            is AlwaysDismissible -> {
                ScreenShadowFeatureRenderer(navController, feature)
            }
            is DefaultDismissible -> {
                WhiteBackgroundFeatureRenderer(navController, feature)
            }
            else -> null
        }
    }
}
