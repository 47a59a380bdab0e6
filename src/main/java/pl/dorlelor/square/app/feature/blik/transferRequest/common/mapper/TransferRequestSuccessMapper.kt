package pl.dorlelor.square.app.feature.blik.transferRequest.common.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/**
 * The sent request's success under the names AuthorizationResultMapper calls, built by TransferRequestAmountMapper
 * from the request's receiver count (its summary): a transfer request (Send) takes the transfer request's texts, the
 * requested bill split (RequestTransfer) the receipt share's.
 */
object TransferRequestSuccessMapper {

    fun mapSent(summary: Int): ProcessResultModel = TransferRequestAmountMapper.INSTANCE.buildSecondaryForm(summary)

    fun mapRequested(summary: Int): ProcessResultModel = TransferRequestAmountMapper.INSTANCE.buildPrimaryForm(summary)
}
