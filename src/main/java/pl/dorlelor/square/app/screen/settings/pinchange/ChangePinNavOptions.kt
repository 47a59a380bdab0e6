/*
 * Supplies the navigation options for the PIN change screens: when invoked with a builder, it
 * requires a navigation bar, always-dismissible behaviour and keyboard support.
 */
package pl.dorlelor.square.app.screen.settings.pinchange

import pl.dorlelor.square.ui.nav.NavOptionsBuilder
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.KeyboardFeature
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

object ChangePinNavOptions : (NavOptionsBuilder) -> Unit {

    override fun invoke(options: NavOptionsBuilder) {
        options.addRequiredFeatures(
            NavigationBarFeature(),
            AlwaysDismissible,
            KeyboardFeature()
        )
    }
}
