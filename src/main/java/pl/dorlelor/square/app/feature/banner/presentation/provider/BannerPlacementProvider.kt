package pl.dorlelor.square.app.feature.banner.presentation.provider

import pl.dorlelor.square.app.feature.banner.domain.BannerContent
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType
import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter

interface BannerPlacementProvider {

    /**
     * Suspend functions: loadBanners and observeBanners both take the placement type; null means
     * no banner.
     */
    suspend fun loadBanners(placementType: BannerPlacementType): Pair<BannerContent, BannerPlacementType>?

    suspend fun observeBanners(placementType: BannerPlacementType): BannerPresenter?
}

/** The banner provider under the name the credit details mapper takes it by (the session's marketingBannerProvider). */
typealias MarketingBannerProvider = BannerPlacementProvider
