package pl.dorlelor.square.app.screen.profile

import pl.dorlelor.square.app.nav.feature.UserFeature
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

fun Navigator.navigateToUserProfile(presentation: ProfileScreenArgs? = null) {
    // getFeature throws if the current stack holds no UserFeature; a null
    // presentation is passed through unchanged.
    val userPresentation = (currentStack.getFeature(UserFeature::class) as UserFeature).userSession.profilePresenter
    navigate(
        NavOptions("pl.dorlelor.user.home.tab_user.user") {
            addRequiredFeatures(NavigationBarFeature(), ContextsSettingsFeature(userPresentation, presentation))
        },
        Renderer.empty()
    )
}
