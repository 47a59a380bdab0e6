/*
 * Renders the marketing feature by hosting one render stack keyed "marketing_popup" and drawing
 * its own banner after that stack's content. Constructing the renderer registers it with the given
 * feature. The feature's banner getter works only once this object exists.
 */
package pl.dorlelor.square.ui.nav.feature

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.NavStackHost.SingleNavStackHost
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.navigation.stackNavigationHost
import pl.dorlelor.square.ui.widget.marketing.MarketingBanner
import pl.dorlelor.square.ui.widget.marketing.Render

class MarketingDialogFeatureRenderer(navController: Navigator, feature: MarketingDialogFeature) :
    Renderer, SingleNavStackHost {
    private val selfContent: Renderer = this
    private val navEntry = RenderStack(navController, "marketing_popup")

    private val marketingWidget = MarketingBanner()

    init {
        // Hands this instance to the feature so its marketingWidget getter resolves to the banner
        // held here.
        feature.setRenderer(this)
    }

    override val singleStack: RenderStack
        get() = navEntry
    override val renderState: Renderer
        get() = selfContent

    fun getMarketingWidget(): MarketingBanner {
        return marketingWidget
    }

    @Composable
    override fun RenderContent() {
        stackNavigationHost(singleStack)
        // The banner is emitted after the stack host within the same composable.
        marketingWidget.Render()
    }

}
