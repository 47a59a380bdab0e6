/*
 * Delegates to another BannerPresenter but swaps in new content and reports that content as the
 * title too.
 */
package pl.dorlelor.square.ui.view.html

import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter

internal data class MarketingBannerModelWithContentOverridden(
    override val content: String,
    private val origin: BannerPresenter,
) : BannerPresenter by origin {
    override val title: String
        get() = content
}
