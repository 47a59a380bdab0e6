/*
 * Sets up navigation for the BLIK transaction screen. When invoked with a builder, it requires the
 * custom keyboard, the global notification, the navigation bar and the always-dismissible
 * features, and it expels the always-visible nav feature by its class.
 */
package pl.dorlelor.square.app.screen.blik.transaction

import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.ui.nav.NavOptionsBuilder
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.VeloKeyboardFeature as CustomKeyboardFeature

object BlikTransactionNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.addRequiredFeatures(
            CustomKeyboardFeature(),
            GlobalNotificationFeature2,
            NavigationBarFeature(),
            AlwaysDismissible
        )
        navOptionsBuilder.addExpelledFeatures(AlwaysVisibleNavFeature::class)
    }
}
