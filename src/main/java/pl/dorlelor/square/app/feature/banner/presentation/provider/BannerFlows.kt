package pl.dorlelor.square.app.feature.banner.presentation.provider

import kotlinx.coroutines.flow.flow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType

internal fun BannerPlacementProvider.bannerFlow(placementType: BannerPlacementType) =
    FlowFactory.createReadOnlyState(
        flow {
            // Emits exactly once: the single observeBanners result, which is null when loading
            // fails or finds no banner.
            emit(observeBanners(placementType))
        }
    )
