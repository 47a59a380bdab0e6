package pl.dorlelor.square.app.nav.feature

import pl.dorlelor.square.ui.nav.Dismissible
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.NavigatorFactory
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.RendererFactory

class FeatureNavEntryFactory : NavigatorFactory {

    /**
     * The first matching branch wins. A feature that implements several of these types takes the
     * earlier branch. NavFeature reuses its existing root instead of getting a new renderer, and
     * unknown types fall back to the ui features' factory, which gives null for a
     * feature it does not know.
     */
    override fun create(feature: Dismissible, content: Renderer, navController: Navigator): NavStackHost? =
        when (feature) {
            is NavFeature                  -> feature.root
            is AppFeature                  -> AppFeatureRenderer(navController, feature)
            is DrawerFeature               -> DrawerFeatureRenderer(navController, feature)
            is EchoFeature                 -> EchoFeatureRenderer(navController, feature)
            is GlobalNotificationFeature   -> GlobalNotificationFeatureRenderer(navController, feature)
            is HeaderBarFeature            -> HeaderBarFeatureRenderer(navController)
            is AlwaysVisibleNavFeature     -> HomeFeatureRenderer(navController)
            is NavFeatureVisibility        -> NonImmersiveFeatureRenderer(navController, feature)
            is BrandingFeature             -> BrandingFeatureRenderer(navController, feature)
            is UserFeature                 -> UserFeatureRenderer(navController, feature)//with each user feature new back stack - user session there
            is InstantOnboardingFeature    -> InstantOnboardingFeatureRenderer(navController, feature)
            else                           -> RendererFactory.create(feature, content, navController)
        }
}
