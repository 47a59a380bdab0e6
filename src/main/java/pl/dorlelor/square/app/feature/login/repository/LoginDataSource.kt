/*
 * Declares the device login calls. Both take DeviceCheckPassed, so the device check must finish
 * before either one runs.
 */
package pl.dorlelor.square.app.feature.login.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.login.DeviceCheckPassed
import pl.dorlelor.square.app.feature.login.LoginResult
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType

/**
 * Suspending login calls: adding this device with its secret and PIN, then confirming it.
 */
interface LoginDataSource {
    /**
     * Needs the pending confirmation, its secret and the authorization type, and yields the login
     * the profile signs in with.
     */
    suspend fun confirmLogin(
        awaitingConfirmation: AwaitingConfirmation,
        deviceCheckPassed: DeviceCheckPassed,
        confirmationSecret: String,
        authorizationType: AuthorizationType,
    ): LoginResult

    /**
     * Sends the secret and the device PIN under the checked device, and returns a
     * ConfirmationResult rather than a login.
     */
    suspend fun loginWithCredentials(secret: String, devicePin: String, deviceCheckPassed: DeviceCheckPassed): ConfirmationResult
}
