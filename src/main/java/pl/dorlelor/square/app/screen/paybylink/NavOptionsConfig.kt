package pl.dorlelor.square.app.screen.paybylink

import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.feature.NavFeatureVisibility
import pl.dorlelor.square.ui.nav.NavOptionsBuilder
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

/**
 * Navigation options used when opening the **Pay by Link** details screen.
 */
internal object NavOptionsConfig : (NavOptionsBuilder) -> Unit {

    override fun invoke(options: NavOptionsBuilder) {

        // These four features are set for the details screen in one call.
        options.setFeatures(
            NavFeatureVisibility,
            GlobalNotificationFeature2,
            NavigationBarFeature(),
            AlwaysDismissible
        )

        // AlwaysVisibleNavFeature is expelled (a class given, not a feature): the details cover the home's tabs.
        options.addFeature(AlwaysVisibleNavFeature::class)
    }
}
