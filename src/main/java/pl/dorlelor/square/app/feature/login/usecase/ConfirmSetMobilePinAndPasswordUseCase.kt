/*
 * Turns a pending confirmation into a login result by passing the caller's params straight to the
 * data source's confirmLogin, with no checks or changes of its own.
 */
package pl.dorlelor.square.app.feature.login.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.login.LoginResult
import pl.dorlelor.square.app.feature.login.repository.LoginDataSource

class ConfirmSetMobilePinAndPasswordUseCase(
    private val repository: LoginDataSource,
) : ParamSuspendUseCase<ConfirmSetMobilePinAndPasswordUseCaseParams, LoginResult> {

    /**
     * Entry point for the generic ParamSuspendUseCase contract. It only delegates to confirm, so
     * both return the same result.
     */
    override suspend fun execute(param: ConfirmSetMobilePinAndPasswordUseCaseParams): LoginResult {
        return confirm(param)
    }

    /**
     * Forwards the params to confirmLogin and returns its LoginResult.
     */
    suspend fun confirm(params: ConfirmSetMobilePinAndPasswordUseCaseParams): LoginResult {
        return repository.confirmLogin(
            awaitingConfirmation = params.confirmation,
            deviceCheckPassed = params.checkPassed,
            confirmationSecret = params.token,
            authorizationType = params.authorizationType
        )
    }
}
