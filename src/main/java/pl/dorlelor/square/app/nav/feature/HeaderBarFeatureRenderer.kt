package pl.dorlelor.square.app.nav.feature

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.navigation.stackNavigationHost

/**
 * The feature FeatureNavEntryFactory opens a HeaderBarFeatureRenderer for: the object the user session and
 * the screens below it require, which holds that renderer.
 */
typealias HeaderBarFeature = GlobalNotificationFeature2

/**
 * Hosts the screens that require GlobalNotificationFeature2 in one stack over the full space, and
 * registers itself with the feature on creation, as EchoFeatureRenderer does.
 */
class HeaderBarFeatureRenderer(
    navController: Navigator,
) : Renderer, NavStackHost.SingleNavStackHost {
    override val singleStack = RenderStack(navController, "header_bar")

    override val renderState: Renderer = this

    init {
        GlobalNotificationFeature2.setRenderer(this)
    }

    /**
     * Screens shown without the header bar call this (SetupHideHeaderBar). The header bar itself has no
     * composable in the project (only its presenter, feature.home.headerbar), so this host draws none and
     * there is nothing to hide.
     */
    fun hideBar(renderContext: RenderContext) = Unit

    @Composable
    override fun RenderContent() {
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            stackNavigationHost(singleStack)
        }
    }
}
