/*
 * Exposes the provider's presenter as a FlowFactory read-only state, emitted once and null when
 * loading failed; the extension and the object both delegate to the same function.
 */
package pl.dorlelor.square.app.feature.banner.presentation.provider

import kotlinx.coroutines.flow.flow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType

internal fun bannerFlow(provider: BannerPlacementProvider, placementType: BannerPlacementType) =
    FlowFactory.createReadOnlyState(
        flow {
            emit(provider.observeBanners(placementType))
        }
    )

internal fun BannerPlacementProvider.bannersFor(placementType: BannerPlacementType) = bannerFlow(this, placementType)

internal object BannerFlows {
    fun bannerFlow(provider: BannerPlacementProvider, placementType: BannerPlacementType) =
        pl.dorlelor.square.app.feature.banner.presentation.provider.bannerFlow(provider, placementType)
}
