/*
 * Route for OpenHighwaysAction: opens the highways screen. The KClass of
 * HighwaysTabTitle.VehicleListSection is passed into the AppComponent's presentation factory.
 */
package pl.dorlelor.square.app.feature.start.presentation.redirection

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysTabTitle
import pl.dorlelor.square.lib.Navigator

internal object OpenHighwaysRoute : (AppComponent, Navigator) -> Unit {
    override operator fun invoke(factory: AppComponent, router: Navigator) {
        router.navigateToHighways(
            factory.createHighwaysPresentation(
                HighwaysTabTitle.VehicleListSection::class
            )
        )
    }
}
