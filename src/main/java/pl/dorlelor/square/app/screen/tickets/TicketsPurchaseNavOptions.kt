/*
 * Sets up navigation for the tickets purchase route by requiring GlobalNotificationFeature2, a
 * fresh NavigationBarFeature and AlwaysDismissible, and by expelling AlwaysVisibleNavFeature by
 * its class. navigateToTicketsPurchase passes it with the route name inside NavOptions.
 */
package pl.dorlelor.square.app.screen.tickets

import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.ui.nav.NavOptionsBuilder
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

internal object TicketsPurchaseNavOptions : (NavOptionsBuilder) -> Unit {

    override fun invoke(options: NavOptionsBuilder) {
        options.addRequiredFeatures(
            GlobalNotificationFeature2,
            NavigationBarFeature(),
            AlwaysDismissible,
        )

        options.addExpelledFeatures(AlwaysVisibleNavFeature::class)
    }
}
