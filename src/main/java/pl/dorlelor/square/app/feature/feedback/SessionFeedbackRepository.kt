/*
 * Implements FeedbackRepository by passing each call straight to the feedbackApi of the injected
 * ApiClient2, with no caching, mapping or error handling of its own.
 */
package pl.dorlelor.square.app.feature.feedback

import pl.dorlelor.square.app.feature.feedback.repository.FeedbackRepository
import pl.dorlelor.square.app.network.client.ApiClient2

internal class SessionFeedbackRepository(
    private val sessionClient: ApiClient2,
) : FeedbackRepository {
    /**
     * Returns the banner status from feedbackApi, not a list of options.
     */
    override suspend fun getRateOptions() =
        sessionClient
            .feedbackApi
            .getFeedbackBannerStatus()

    /**
     * Sends no feedback content; it only acknowledges the banner through feedbackApi.
     */
    override suspend fun sendFeedback() =
        sessionClient
            .feedbackApi
            .sendFeedback()
}
