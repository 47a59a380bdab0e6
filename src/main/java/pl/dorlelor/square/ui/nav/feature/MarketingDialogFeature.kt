/*
 * Gives callers the marketing banner held by a renderer, which registers itself here when it is
 * constructed.
 */
package pl.dorlelor.square.ui.nav.feature

import pl.dorlelor.square.ui.nav.Dismissible
import pl.dorlelor.square.ui.widget.marketing.MarketingBanner

class MarketingDialogFeature() : Dismissible {
    private var renderer: MarketingDialogFeatureRenderer? = null

    /**
     * Throws a NullPointerException if read before any renderer has been attached.
     */
    val marketingWidget: MarketingBanner
        get() = renderer!!.getMarketingWidget()

    fun setRenderer(renderer: MarketingDialogFeatureRenderer) {
        this.renderer = renderer
    }
}
