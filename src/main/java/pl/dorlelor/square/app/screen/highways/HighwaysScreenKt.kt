/*
 * Provides the highways loading placeholder and a RenderContext extension that registers the user
 * tab route with the features that show the highways screen.
 */
package pl.dorlelor.square.app.screen.highways

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.view.container.ScreenComponent

@Composable
fun ScreenLoading() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The empty ScreenComponent is the placeholder HighwaysScreenFeature shows while the
        // balance state is loading.
        ScreenComponent {

        }
    }
}

fun RenderContext.addUserTab(presentation: HighwaysScreen) {

    // The route draws nothing itself (Renderer.empty()); each call builds a new
    // HighwaysScreenFeature around the given presentation, next to a NavigationBarFeature.
    renderWithOptions(
        options = navOptionsNamed("pl.dorlelor.user.home.tab_user.user") {
            addRequiredFeatures(
                NavigationBarFeature(),
                HighwaysScreenFeature(presentation)
            )
        }, content = Renderer.empty()
    )
}
