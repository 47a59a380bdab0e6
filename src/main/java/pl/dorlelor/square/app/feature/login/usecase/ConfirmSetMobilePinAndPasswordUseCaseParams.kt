/*
 * Carries what the confirm step needs: the pending confirmation, the device check result, a token
 * and the authorization type.
 */
package pl.dorlelor.square.app.feature.login.usecase

import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.login.DeviceCheckPassed
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType

data class ConfirmSetMobilePinAndPasswordUseCaseParams(
    val confirmation: AwaitingConfirmation,
    val checkPassed: DeviceCheckPassed,
    val token: String,
    val authorizationType: AuthorizationType
)
