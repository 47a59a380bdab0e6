/*
 * Declares suspend operations that load, or observe, the banners for one placement type.
 */
package pl.dorlelor.square.app.feature.banner.presentation.provider;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType;

public interface BannerPlacementProvider {

    Object loadBanners(BannerPlacementType bannerPlacementType, Continuation continuation);

    /**
     * Observing is a suspend call too, so it must be made from a coroutine.
     */
    Object observeBanners(BannerPlacementType bannerPlacementType, Continuation continuation);
}
