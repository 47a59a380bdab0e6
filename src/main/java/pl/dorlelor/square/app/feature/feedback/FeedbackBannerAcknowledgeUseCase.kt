/*
 * Sends the banner acknowledgement in a coroutine on the injected scope, so get() returns right
 * away; a failure from the repository call is logged and not rethrown.
 */
package pl.dorlelor.square.app.feature.feedback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.feedback.repository.FeedbackRepository

class FeedbackBannerAcknowledgeUseCase(
    private val feedbackRepository: FeedbackRepository,
    private val scope: CoroutineScope
) : SupplierUseCase<Unit> {

    override fun get() {
        // Callers never learn whether the request succeeded, because get() does not wait for the
        // launched coroutine.
        scope.launch {
            try {
                feedbackRepository.sendFeedback()
            } catch (error: Throwable) {
                SquareLogger.error(error)
            }
        }
    }
}
