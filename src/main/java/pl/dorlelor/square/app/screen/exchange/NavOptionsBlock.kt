/*
 * Supplies the navigation options used when the transaction summary route is registered. It
 * requires a navigation bar and always-dismissible behaviour, and it expels the always-visible
 * navigation feature.
 */
package pl.dorlelor.square.app.screen.exchange

import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.ui.nav.NavOptionsBuilder
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

internal object NavOptionsBlock : (NavOptionsBuilder) -> Unit {

    override fun invoke(options: NavOptionsBuilder) {
        options.addRequiredFeatures(
            NavigationBarFeature(), AlwaysDismissible
        )
        options.addExpelledFeatures(AlwaysVisibleNavFeature::class)
    }
}
