package pl.dorlelor.square.app.screen.payments.standingorders.edit

import pl.dorlelor.square.ui.nav.NavOptionsBuilder
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

/**
 * A stateless object, so one shared instance serves as the initializer for every dispatch.
 */
internal object NavOptionsInitializer : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // AlwaysDismissible is the one shared object, while NavigationBarFeature is created fresh
        // per call.
        builder.addRequiredFeatures(
            AlwaysDismissible,
            NavigationBarFeature(),
        )
    }
}
