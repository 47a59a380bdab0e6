/*
 * Configures navigation options for the filters route; navigateToFilters wraps this object in
 * NavOptions.
 */
package pl.dorlelor.square.app.screen.feature.filters

import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.ui.nav.NavOptionsBuilder
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

internal object FiltersNavOptionsLambda : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(options: NavOptionsBuilder) {
        options.addRequiredFeatures(
            NavigationBarFeature(),
            AlwaysDismissible
        )
        // Besides requiring a navigation bar and always-dismissible behaviour, the route lists
        // AlwaysVisibleNavFeature by its class as an expelled feature.
        options.addExpelledFeatures(AlwaysVisibleNavFeature::class)
    }
}
