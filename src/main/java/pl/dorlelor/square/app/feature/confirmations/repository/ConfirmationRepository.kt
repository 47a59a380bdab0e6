package pl.dorlelor.square.app.feature.confirmations.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.confirmations.ConfirmRequest

/**
 * Suspending confirmation calls. The authorization token may be left out; it then goes as null.
 */
interface ConfirmationRepository {
    suspend fun renewConfirmation(
        confirmation: AwaitingConfirmation,
        authorizationToken: String? = null,
    ): AwaitingConfirmation

    /**
     * Cancel needs only the uuid and token, while renew takes the whole awaiting confirmation.
     */
    suspend fun cancelConfirmation(uuid: String, authorizationToken: String? = null)

    suspend fun confirm(request: ConfirmRequest): ConfirmationResult
}
