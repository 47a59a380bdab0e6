/*
 * Turns a fetched banner, paired with its placement type, into a BannerPresenter, optionally with
 * a callback run when the banner is closed.
 */
package pl.dorlelor.square.app.feature.banner.presentation.factory

import pl.dorlelor.square.app.feature.banner.domain.BannerContent
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType
import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter

interface BannerPresenterFactory {

    /**
     * The pair has the shape that BannerPlacementProvider.loadBanners returns when it finds a
     * banner.
     */
    fun create(fetchedBanner: Pair<BannerContent, BannerPlacementType>): BannerPresenter

    /**
     * Same as create, but also takes the onBannerClosed callback.
     */
    fun createWithCallback(
        fetchedBanner: Pair<BannerContent, BannerPlacementType>,
        onBannerClosed: () -> Unit,
    ): BannerPresenter
}
