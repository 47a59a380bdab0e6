package pl.dorlelor.square.app.screen.profile

import pl.dorlelor.square.app.nav.feature.FeatureGraph
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavigationOptions
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.feature.ScreenFeature

fun Navigator.navigateToUserProfile(presentation: ProfileScreenArgs? = null) {
    // The cast throws if the owner registered for FeatureGraph is not a FeatureGraph; a null
    // presentation is passed through unchanged.
    val userPresentation = (viewModelOwner(FeatureGraph::class) as FeatureGraph).user.profilePresentation
    navigate(
        NavOptions("pl.dorlelor.user.home.tab_user.user") {
            navArgument(ScreenFeature(), UserProfileScreen(userPresentation, presentation))
        },
        NavigationOptions.standard()
    )
}
