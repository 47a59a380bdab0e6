/*
 * Wraps another ExternalRedirectHandler and intercepts two kinds of URL before delegating the
 * rest. A URL matching the Sylano pattern yields a deferred task that fetches and saves service
 * data and then builds the selfie welcome screen. A return URL simply stores Cancel. Every other
 * URL, and every interface member not overridden here, goes to redirectHandler, which also
 * supplies the bottomBar written to here.
 */
package pl.dorlelor.square.app.feature.external.redirect

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.setValue
import pl.dorlelor.square.app.common.presentation.factory.ExternalServicePresentationFactory
import pl.dorlelor.square.app.feature.external.UrlPatterns
import pl.dorlelor.square.app.feature.external.redirect.ExternalRedirectHandler.RedirectDecision.CANCEL
import pl.dorlelor.square.app.feature.external.redirect.RedirectAction.Cancel
import pl.dorlelor.square.app.feature.external.redirect.RedirectAction.ShowPresentation
import pl.dorlelor.square.app.feature.sylano.repository.SylanoServiceDataRepository
import pl.dorlelor.square.app.feature.sylano.challenge.LivenessChallengesResponse
import pl.dorlelor.square.app.feature.sylano.servicedata.SylanoServiceDataRequest
import pl.dorlelor.square.app.feature.sylano.servicedata.SylanoServiceDataResponse

internal class SylanoRedirectHandler(
    private val codeVerifier: () -> String?,
    private val redirectHandler: ExternalRedirectHandler,
    private val externalServiceConstProvider: UrlPatterns,
    private val orderNewProductByNewClientFactory: ExternalServicePresentationFactory,
    private val publicIndenttRepository: SylanoServiceDataRepository,
) : ExternalRedirectHandler by redirectHandler {

    /**
     * The Sylano pattern must match the entire URL, while the return check only looks for a
     * substring.
     */
    override fun resolveRedirect(url: String, isUserInitiated: Boolean): ExternalRedirectHandler.RedirectDecision {
        val interceptor = externalServiceConstProvider.get()
        val returnUrl = interceptor.returnUrlPattern

        return when {
            interceptor.sylanoPattern.matches(url) -> {
                // The text after the last '/' is used as the request hash. If the URL has no '/',
                // the whole URL becomes the hash.
                val selfieConfigurationId = url.substringAfterLast("/")
                // The lambda is not invoked in this method, so the network calls happen only when
                // the GuardedTask is run. CANCEL is returned at once.
                bottomBar.setValue(ShowPresentation(presentation = GuardedTask {
                    // The steps run in order: fetch, then save, then build. requireNotNull throws
                    // inside the task if codeVerifier yields null, and each cast throws if the
                    // repository returns another response type.
                    val sylanoServiceData = publicIndenttRepository.fetchServiceData(
                        SylanoServiceDataRequest(
                            codeVerifier = requireNotNull(codeVerifier()),
                            hash = selfieConfigurationId
                        )
                    ) as SylanoServiceDataResponse
                    val challenge = publicIndenttRepository.saveServiceData(sylanoServiceData) as LivenessChallengesResponse
                    orderNewProductByNewClientFactory.createSelfieWelcomePresentation(
                        sylanoServiceData,
                        challenge,
                        selfieConfigurationId
                    )
                }))
                CANCEL
            }

            // This check runs before delegation, so the wrapped handler's processType events and
            // actions never run for return URLs here.
            url.contains(returnUrl, ignoreCase = true) -> {
                bottomBar.setValue(Cancel)
                CANCEL
            }

            else -> redirectHandler.resolveRedirect(url, isUserInitiated)
        }
    }
}
