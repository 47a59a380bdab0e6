/*
 * Wraps one fetched banner and its placement for display, exposing the banner text and a size
 * derived from the placement. A click on a link goes through openUrl, which first reports an
 * INTERESTED status for that link through BannerStatusReporter and then hands the link to
 * BannerNavigator. dismiss only reports a DISPLAYED status. The reporter and navigator are built
 * once per presenter and both work on the same banner, and the reporter runs its work in the given
 * coroutine scope.
 */
package pl.dorlelor.square.app.feature.banner.presentation

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.feature.banner.BannerRepository
import pl.dorlelor.square.app.feature.banner.domain.BannerContent
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType
import pl.dorlelor.square.app.feature.banner.domain.BannerStatusRequest
import pl.dorlelor.square.app.feature.banner.presentation.navigation.BannerNavigator
import pl.dorlelor.square.app.feature.banner.presentation.status.BannerStatusReporter
import pl.dorlelor.square.app.feature.banner.presentation.utils.BannerLink
import pl.dorlelor.square.app.feature.banner.presentation.utils.BannerStyleMapper

class BannerPresenter2(
        private val banner: BannerContent,
        onBannerClosed: () -> Unit,
        placementType: BannerPlacementType = BannerPlacementType.UNKNOWN,
        bannerRepository: BannerRepository,
        navigationService: PendingNavigation,
        coroutineScope: CoroutineScope
) : BannerPresenter {

    /**
     * onBannerClosed is not called here; the navigator runs it only when an opened link reports
     * isClose.
     */
    private val navigator = BannerNavigator(navigationService, onBannerClosed)
    private val statusTracker = BannerStatusReporter(banner, bannerRepository, coroutineScope)

    override val content: String = banner.content
    /**
     * title has no source of its own and always returns the same text as content.
     */
    override val title: String
        get() = content
    /**
     * The size is fixed at construction, so a presenter built with the default UNKNOWN placement
     * keeps the style the mapper gives for UNKNOWN.
     */
    override val size: BannerSize = BannerStyleMapper.toPresentationStyle(placementType)
    private val placementNameId: String = placementType.serialize()

    override fun openUrl(url: String) {
        val bannerLink = BannerLink(url)
        // The status is sent before navigation is queued, so the report goes out for every link,
        // including ones the navigator ends up ignoring.
        statusTracker.sendStatus(BannerStatusRequest.StatusType.INTERESTED, bannerLink)
        navigator.openBanner(bannerLink, banner)
    }

    override fun dismiss() {
       statusTracker.sendStatus(BannerStatusRequest.StatusType.DISPLAYED)
    }
}
