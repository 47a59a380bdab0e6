/*
 * Sets up navigation for the credit schedule screen by adding the navigation-bar and
 * always-dismissible features to the options builder.
 */
package pl.dorlelor.square.app.screen.finance.credits.schedule

import pl.dorlelor.square.ui.nav.NavOptionsBuilder
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

internal object CreditScheduleNavOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.addRequiredFeatures(
            NavigationBarFeature(),
            AlwaysDismissible,
        )
    }
}
