/*
 * Sends a banner status update for the banner's offer in the background, so callers return before
 * the repository call finishes.
 */
package pl.dorlelor.square.app.feature.banner.presentation.status

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.feature.banner.BannerRepository
import pl.dorlelor.square.app.feature.banner.domain.BannerContent
import pl.dorlelor.square.app.feature.banner.domain.BannerStatusRequest
import pl.dorlelor.square.app.feature.banner.presentation.utils.BannerLink

/**
 * Helper for setting banner statuses.
 */
internal class BannerStatusReporter(
    private val banner: BannerContent,
    private val bannerRepository: BannerRepository,
    private val coroutineScope: CoroutineScope,
)  {
    fun sendStatus(status: BannerStatusRequest.StatusType, link: BannerLink? = null) {
        // Banners without an offerId report nothing; the link only contributes its link_type query
        // value, which may be null.
        banner.offerId?.let { offerId ->
            val request = BannerStatusRequest(offerId, status, link?.linkType)
            coroutineScope.launch {
                // Repository failures are only logged, so they never reach the caller.
                runCatching {
                    banner.offerId?.let {
                        bannerRepository.updateStatus(request)
                    }
                }.onFailure {
                    SquareLogger.error(it)
                }
            }
        }
    }
}
