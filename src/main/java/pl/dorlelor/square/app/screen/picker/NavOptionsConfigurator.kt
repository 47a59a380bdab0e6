/*
 * Sets the navigation options that pushMultiPickScreen applies: the screen must have a navigation
 * bar and be dismissible, and the always-visible nav feature is expelled.
 */
package pl.dorlelor.square.app.screen.picker

import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.ui.nav.NavOptionsBuilder
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

internal object NavOptionsConfigurator : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.addRequiredFeatures(
            NavigationBarFeature(),
            AlwaysDismissible
        )
        builder.addExpelledFeatures(
            AlwaysVisibleNavFeature::class,
        )
    }
}
