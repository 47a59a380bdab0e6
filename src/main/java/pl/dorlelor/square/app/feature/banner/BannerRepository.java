/*
 * Declares the suspend banner data source. It lists banners for a list request, updates a banner's
 * status, fetches a banner or its details by identifier, and checks a banner with a check request.
 */
package pl.dorlelor.square.app.feature.banner;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.banner.domain.BannerCheckRequest;
import pl.dorlelor.square.app.feature.banner.domain.BannerListRequest;
import pl.dorlelor.square.app.feature.banner.domain.BannerStatusRequest;

public interface BannerRepository {

    Object listBanners(BannerListRequest bannerListRequest, Continuation continuation);

    Object updateStatus(BannerStatusRequest bannerStatusRequest, Continuation continuation);

    /**
     * Both single-banner lookups take the same identifier string; the details are fetched by a
     * separate call from the banner itself.
     */
    Object getBanner(String bannerId, Continuation continuation);

    Object getBannerDetails(String bannerId, Continuation continuation);

    Object checkBanner(BannerCheckRequest bannerCheckRequest, Continuation continuation);
}
