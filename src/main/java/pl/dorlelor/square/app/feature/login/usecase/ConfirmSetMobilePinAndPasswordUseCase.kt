package pl.dorlelor.square.app.feature.login.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.login.repository.LoginDataSource

class ConfirmSetMobilePinAndPasswordUseCase(
    private val repository: LoginDataSource,
) : ParamSuspendUseCase<ConfirmSetMobilePinAndPasswordUseCaseParams, Unit> {

    override suspend fun execute(param: ConfirmSetMobilePinAndPasswordUseCaseParams) {
        confirm(param)
    }

    /**
     * Forwards the params to confirmLogin; no value comes back, so callers see only completion or
     * an exception.
     */
    suspend fun confirm(params: ConfirmSetMobilePinAndPasswordUseCaseParams) {
        repository.confirmLogin(
            awaitingConfirmation = params.confirmation,
            deviceCheckPassed = params.checkPassed,
            confirmationSecret = params.token,
            authorizationType = params.authorizationType
        )
    }
}
