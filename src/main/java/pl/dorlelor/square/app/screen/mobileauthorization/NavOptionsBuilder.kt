package pl.dorlelor.square.app.screen.mobileauthorization

import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.ui.nav.NavOptionsBuilder
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

/**
 * Adds a navigation bar that can always be dismissed, and declares AlwaysVisibleNavFeature as the
 * parent feature.
 */
internal val mobileAuthorizationNavOptions: NavOptionsBuilder.() -> Unit = {
    feature(NavigationBarFeature(), AlwaysDismissible)
    parentFeature(AlwaysVisibleNavFeature::class)
}
