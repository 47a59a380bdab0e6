package pl.dorlelor.square.ui.nav.feature

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.nav.FeatureRenderer
import pl.dorlelor.square.ui.nav.NavController
import pl.dorlelor.square.ui.nav.NavStack
import pl.dorlelor.square.ui.nav.StackOwner
import pl.dorlelor.square.ui.navigation.NavigableHost

class WhiteBackgroundFeatureRenderer(
    navController: NavController,
    feature: WhiteBackgroundFeature,
) : FeatureRenderer, StackOwner.Single {

    override val renderState: FeatureRenderer = this

    override val singleStack: NavStack = NavStack(navController, "white_background")

    @Composable
    override fun Render() {
        // The surface background colour is painted across the host's bounds, behind every screen
        // shown on this stack.
        Box(Modifier.background(AppTheme.colors.surface.background)) {
            NavigableHost(singleStack)
        }
    }
}
