/*
 * Renders the popup feature by hosting one render stack keyed "popup" and drawing a Popup, driven
 * by its own PopupController, after the stack content. Construction registers this renderer with
 * the feature, which is how the feature's popupWidget reaches the controller.
 */
package pl.dorlelor.square.ui.nav.feature

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.NavStackHost.SingleNavStackHost
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.navigation.stackNavigationHost
import pl.dorlelor.square.ui.widget.popup.Popup
import pl.dorlelor.square.ui.widget.popup.PopupController

class PopupFeatureRenderer(navController: Navigator, private val feature: PopupFeature) :
    Renderer, SingleNavStackHost {
    private val selfContent: Renderer = this
    private val navEntry = RenderStack(navController, "popup")

    private val popupWidget = PopupController()

    init {
        // Runs during construction, so once this object exists, PopupFeature.popupWidget no longer
        // hits a null renderer.
        feature.setRenderer(this)
    }

    override val singleStack: RenderStack
        get() = navEntry
    override val renderState: Renderer
        get() = selfContent

    fun getPopupWidget(): PopupController {
        return popupWidget
    }

    @Composable
    override fun RenderContent() {
        stackNavigationHost(singleStack)
        Popup(popupWidget)
    }

}
