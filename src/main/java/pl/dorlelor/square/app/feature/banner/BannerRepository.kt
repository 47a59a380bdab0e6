/*
 * Declares the banner data calls: listing banners, updating a banner's status, checking banners,
 * and fetching one banner's content or legal note by its id.
 */
package pl.dorlelor.square.app.feature.banner

import pl.dorlelor.square.app.feature.banner.domain.BannerCheckRequest
import pl.dorlelor.square.app.feature.banner.domain.BannerListRequest
import pl.dorlelor.square.app.feature.banner.domain.BannerStatusRequest
import pl.dorlelor.square.app.feature.banner.domain.BannerCheckResponse
import pl.dorlelor.square.app.feature.banner.domain.BannerContent
import pl.dorlelor.square.app.feature.banner.domain.BannerLegalNoteResponse
import pl.dorlelor.square.app.feature.banner.domain.BannerListResponse

/**
 * Suspend methods; each returns the value (updateStatus returns nothing).
 */
interface BannerRepository {

    /**
     * The request parameter is nullable, so a caller may list banners without passing one.
     */
    suspend fun listBanners(bannerListRequest: BannerListRequest?): BannerListResponse

    suspend fun updateStatus(bannerStatusRequest: BannerStatusRequest?)

    /**
     * getBanner and getBannerDetails both look up by the same bannerId string.
     */
    suspend fun getBanner(bannerId: String): BannerContent

    /**
     * Gives the legal note response for the id, not the banner content that getBanner returns for
     * the same id.
     */
    suspend fun getBannerDetails(bannerId: String): BannerLegalNoteResponse

    /**
     * The check request is nullable too, like the list and status requests.
     */
    suspend fun checkBanner(bannerCheckRequest: BannerCheckRequest?): BannerCheckResponse
}

