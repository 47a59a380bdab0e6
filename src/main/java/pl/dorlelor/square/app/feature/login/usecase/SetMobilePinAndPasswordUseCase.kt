/*
 * Sends a new device PIN and password, together with the device check result, to the data source's
 * loginWithCredentials and returns its ConfirmationResult unchanged.
 */
package pl.dorlelor.square.app.feature.login.usecase

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.login.repository.LoginDataSource

class SetMobilePinAndPasswordUseCase(
    private val repository: LoginDataSource,
) : ParamSuspendUseCase<SetMobilePinAndPasswordUseCaseParams, ConfirmationResult> {

    /**
     * Entry point for the ParamSuspendUseCase contract. It only delegates to
     * setMobilePinAndPassword.
     */
    override suspend fun execute(param: SetMobilePinAndPasswordUseCaseParams): ConfirmationResult {
        return setMobilePinAndPassword(param)
    }

    /**
     * deviceCheckPassed is passed on as is; returns the add-device ConfirmationResult.
     */
    suspend fun setMobilePinAndPassword(params: SetMobilePinAndPasswordUseCaseParams): ConfirmationResult {
        // The pin goes in as devicePin and the password as secret.
        return repository.loginWithCredentials(
            devicePin = params.pin,
            secret = params.password,
            deviceCheckPassed = params.deviceCheckPassed
        )
    }
}
