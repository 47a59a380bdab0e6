/*
 * Confirms an awaiting operation. The params build a confirm request, and the login from the
 * mobile profile status is attached when one exists before the repository sends the request. The
 * PostprocessedUseCase base reaches this code through fetch, which casts the provider back to
 * ConfirmOperationUseCaseParams.
 */
package pl.dorlelor.square.app.feature.confirmations.usecase

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.confirmations.repository.ConfirmationRepository
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource

class ConfirmOperationUseCase(
    private val confirmationsRepository: ConfirmationRepository,
    postprocessor: AuthorizationPostProcessor,
    private val mobileProfileRepository: MobileProfileDataSource?
) : PostprocessedUseCase(postprocessor) {
    /**
     * Any AuthorizationProvider other than ConfirmOperationUseCaseParams fails this cast with a
     * ClassCastException.
     */
    override suspend fun fetch(authorizationProvider: AuthorizationProvider): ConfirmationResult =
        invoke(authorizationProvider as ConfirmOperationUseCaseParams)

    suspend operator fun invoke(params: ConfirmOperationUseCaseParams): ConfirmationResult {
        val request = params.createRequest()
        // The original request is sent unchanged when the profile source is null, when its status
        // is null, or when the status has no login.
        val requestWithLogin = mobileProfileRepository?.getStatus()?.login?.let {
            request.withLogin(it)
        } ?: request
        return confirmationsRepository.confirm(requestWithLogin)
    }
}
