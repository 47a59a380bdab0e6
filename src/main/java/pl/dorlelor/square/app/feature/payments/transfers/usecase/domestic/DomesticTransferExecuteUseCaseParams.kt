/*
 * Wraps a domestic transfer request as an AuthorizationProvider whose action depends on whether
 * the request is waiting.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.domestic

import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.transfers.domestic.DomesticTransferRequest

data class DomesticTransferExecuteUseCaseParams(val model: DomesticTransferRequest): AuthorizationProvider {

    // Resolved once when the params are created
    private val authorization: FeatureAction =
        if (model.isWaiting)
            FeatureAction.SaveTransfer(TransferType.TRANSFER)
        else
            FeatureAction.MakeTransfer(TransferType.TRANSFER, model)

    override fun getAuthorization(): FeatureAction = authorization
}
