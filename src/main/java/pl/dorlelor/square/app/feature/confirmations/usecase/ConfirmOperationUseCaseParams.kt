/*
 * Holds what a confirmation needs and reports operationType as the action to authorize.
 * createRequest picks the request form by whether a temporary auth token was given.
 */
package pl.dorlelor.square.app.feature.confirmations.usecase

import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.confirmations.ConfirmRequest

data class ConfirmOperationUseCaseParams(
    val confirmation: AwaitingConfirmation,
    val token: String,
    val operationType: FeatureAction,
    val temporaryAuthToken: String? = null
) : AuthorizationProvider {
    override fun getAuthorization(): FeatureAction = operationType

    fun createRequest(): ConfirmRequest {
        // With a temporary token, the request carries authorization as well as the token. Without
        // one (the default null), only the confirmation uuid and the token go in.
        return if (temporaryAuthToken != null) {
            ConfirmRequest.createWithAuthorization(
                confirmation.uuid,
                token,
                temporaryAuthToken
            )
        } else {
            ConfirmRequest.createWithToken(
                confirmation.uuid,
                token
            )
        }
    }
}
