/*
 * After a completed, successful ChangePassword, writes the action's authorization type into the
 * stored mobile profile.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.utils.ConfirmationUtils
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource

class MobileProfileUpdatePostprocessor(
    private val userProfileRepository: MobileProfileDataSource
) : AuthorizationPostProcessor {

    override suspend fun process(result: ConfirmationResult, action: FeatureAction) {
        if (result is ConfirmationResult.CompletedResult && ConfirmationUtils.isSuccessful(result) && action is FeatureAction.SecurityAction.ChangePassword) {
            // getStatus may return null, and then the copy and save are skipped and nothing is
            // stored.
            val profile = userProfileRepository.getStatus()
            // Only authorizationType is replaced, and the other profile fields are saved as they
            // were read.
            profile?.copy(authorizationType = action.authorization)?.let {
                userProfileRepository.saveProfile(it)
            }
        }
    }
}
