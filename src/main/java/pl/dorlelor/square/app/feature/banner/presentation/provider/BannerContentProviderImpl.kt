/*
 * Loads one banner for a placement type from the repository and hands it, with that type, to the
 * presenter factory; any failure along the way is logged and yields null.
 */
package pl.dorlelor.square.app.feature.banner.presentation.provider

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.feature.banner.BannerRepository
import pl.dorlelor.square.app.feature.banner.domain.BannerListRequest
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType
import pl.dorlelor.square.app.feature.banner.presentation.factory.BannerPresenterFactory

internal class BannerContentProviderImpl(
    private val factory: BannerPresenterFactory,
    private val bannerRepository: BannerRepository,
) : BannerPlacementProvider {
    override suspend fun loadBanners(placementType: BannerPlacementType) = runCatching {
        val request = BannerListRequest(listOf(placementType))
        val response = bannerRepository.listBanners(request)
        // Throws NoSuchElementException when no placement has banners, such as an empty placements
        // list; runCatching turns that into a logged error and a null result.
        val placement = response.placements.first { it.banners.isNotEmpty() }
        Pair(placement.banners.first(), placementType)
    }.onFailure {
        SquareLogger.error(it, "Banner/list failed")
    }.getOrNull()

    override suspend fun observeBanners(placementType: BannerPlacementType) =
        loadBanners(placementType)?.let {
            factory.create(it)
        }
}
