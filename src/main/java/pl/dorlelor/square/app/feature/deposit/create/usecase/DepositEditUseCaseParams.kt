/*
 * Carries the input for a deposit edit and also acts as its AuthorizationProvider, so one object
 * supplies both the request and the action to authorize.
 */
package pl.dorlelor.square.app.feature.deposit.create.usecase

import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.deposit.DepositOption
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest

data class DepositEditUseCaseParams(
    val depositDetails: DepositDetails,
    val request: DepositEditRequest,
    private val depositEditType: DepositOption,
) : AuthorizationProvider {

    /**
     * Built once at construction from the same three values, so getAuthorization returns the same
     * EditDeposit action on every call. copy() rebuilds it from the copied values.
     */
    private val authorization: FeatureAction =
        FeatureAction.DepositAction.EditDeposit(
            depositDetails = depositDetails,
            request = request,
            depositEditType = depositEditType
        )

    override fun getAuthorization() = authorization
}
