package pl.dorlelor.square.app.feature.login.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.login.repository.LoginDataSource

class SetMobilePinAndPasswordUseCase(
    private val repository: LoginDataSource,
) : ParamSuspendUseCase<SetMobilePinAndPasswordUseCaseParams, Unit> {

    override suspend fun execute(param: SetMobilePinAndPasswordUseCaseParams) {
        setMobilePinAndPassword(param)
    }

    /**
     * deviceCheckPassed is passed on as is; nothing is returned, so callers see only
     * completion or an exception.
     */
    suspend fun setMobilePinAndPassword(params: SetMobilePinAndPasswordUseCaseParams) {
        repository.loginWithCredentials(
            devicePin = params.pin,
            secret = params.password,
            deviceCheckPassed = params.deviceCheckPassed
        )
    }
}
