/*
 * Builds BannerPresenter2 instances from a fetched banner paired with its placement. Every
 * presenter it returns shares the repository, pending navigation service and coroutine scope that
 * the factory was given. The two methods differ only in the close callback they pass.
 */
package pl.dorlelor.square.app.feature.banner.presentation.factory

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.feature.banner.BannerRepository
import pl.dorlelor.square.app.feature.banner.domain.BannerContent
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType
import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter2

class BannerPresenterFactoryImpl(
    private val bannerRepository: BannerRepository,
    private val navigationService: PendingNavigation,
    private val coroutineScope: CoroutineScope
) : BannerPresenterFactory {

    /**
     * A close-type link opened from this presenter runs an empty callback, so nothing happens for
     * it.
     */
    override fun create(fetchedBanner: Pair<BannerContent, BannerPlacementType>): BannerPresenter2 {
        return BannerPresenter2(
            banner = fetchedBanner.first,
            onBannerClosed = { },
            placementType = fetchedBanner.second,
            bannerRepository = bannerRepository,
            navigationService = navigationService,
            coroutineScope = coroutineScope
        )
    }

    /**
     * The caller's callback runs when a link on this banner reports isClose, and only when the
     * queued navigation task executes.
     */
    override fun createWithCallback(
        fetchedBanner: Pair<BannerContent, BannerPlacementType>,
        onBannerClosed: () -> Unit
    ): BannerPresenter2 {
        return BannerPresenter2(
            banner = fetchedBanner.first,
            onBannerClosed = onBannerClosed,
            placementType = fetchedBanner.second,
            bannerRepository = bannerRepository,
            navigationService = navigationService,
            coroutineScope = coroutineScope
        )
    }
}
