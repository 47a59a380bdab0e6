package pl.dorlelor.square.app.screen.mobileauthorization

import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.ui.nav.NavOptionsBuilder
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

/**
 * Adds a navigation bar that can always be dismissed, and expels AlwaysVisibleNavFeature from
 * the screen.
 */
internal val mobileAuthorizationNavOptions: NavOptionsBuilder.() -> Unit = {
    addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
    addExpelledFeatures(AlwaysVisibleNavFeature::class)
}
