/*
 * Asks the session API to resolve an external-service URL. It sends the normalized path as the
 * action, along with a return URL built from frontedUrl and the configured return path.
 */
package pl.dorlelor.square.app.feature.external.repository

import pl.dorlelor.square.app.feature.external.UrlPatterns
import pl.dorlelor.square.app.feature.external.domain.ResolveResponse
import pl.dorlelor.square.app.feature.external.domain.ResolveUrlRequest
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.app.network.normalizeApiPath

internal class ResolveRepository(
    private val sessionClient: ApiClient2,
    private val externalServiceConstProvider: UrlPatterns,
    private val frontedUrl: String,
) : ExternalUrlRepository {

    /**
     * frontedUrl and the configured return path are joined by plain concatenation, so any '/'
     * between them must already be in one of the two values.
     */
    override suspend fun fetchUrl(url: String): ResolveResponse {
        return sessionClient.externalServiceApi.resolveUrl(
            action = url.normalizeApiPath(),
            request = ResolveUrlRequest(returnUrl = frontedUrl + externalServiceConstProvider.get().returnUrl)
        )
    }
}
