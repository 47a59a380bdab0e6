/*
 * Reacts to a Biometry security action by calling MobileProfileRepository, choosing which call
 * from the confirmation outcome.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.confirmations.ConfirmationDetails
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileRepository

class PasswordPostprocessor(
    private val passwordRepository: MobileProfileRepository
) : AuthorizationPostProcessor {

    override suspend fun process(result: ConfirmationResult, action: FeatureAction) {
        when (action) {
            is FeatureAction.SecurityAction.Biometry -> {
                // getSettings runs only when biometry is enabled, the result is completed and its
                // ConfirmationDetails status is ACCEPTED. A null response, another status or
                // disabling biometry goes to getProfile instead, and neither return value is used.
                if (action.enabled && result is ConfirmationResult.CompletedResult && (result.response as ConfirmationDetails?)?.status == ConfirmationDetails.Status.ACCEPTED) {
                        passwordRepository.getSettings()
                } else {
                    passwordRepository.getProfile()
                }
            }
            else -> Unit
        }
    }
}
