/*
 * Adds the parking screen's required navigation features to a nav options builder.
 */
package pl.dorlelor.square.app.screen.parking.ongoing

import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.ui.nav.NavOptionsBuilder
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

internal object ParkingNavOptionsLambda : (NavOptionsBuilder) -> Unit {
	override fun invoke(navOptionsNamed: NavOptionsBuilder) {
		// Each call builds a new NavigationBarFeature, while the other two features are passed as
		// they are.
		navOptionsNamed.addRequiredFeatures(GlobalNotificationFeature2, NavigationBarFeature(), AlwaysDismissible)
	}
}
