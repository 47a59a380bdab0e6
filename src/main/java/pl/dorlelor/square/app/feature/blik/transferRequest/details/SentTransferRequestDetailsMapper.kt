package pl.dorlelor.square.app.feature.blik.transferRequest.details

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestDetailsActionResponse

/**
 * The sent request action's success result under the name AuthorizationResultMapper calls it by.
 */
object SentTransferRequestDetailsMapper {

    fun map(response: BlikSentTransferRequestDetailsActionResponse): ProcessResultModel =
        TransferRequestDetailsMapper.buildPresentation(response)
}
