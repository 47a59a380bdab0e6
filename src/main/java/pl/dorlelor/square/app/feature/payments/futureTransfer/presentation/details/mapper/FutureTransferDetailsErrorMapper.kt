package pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/**
 * The future transfer error result under the name AuthorizationResultMapper calls it by.
 */
object FutureTransferDetailsErrorMapper {

    fun map(): ProcessResultModel = FutureTransferMultiDetailsMapper.INSTANCE.map()
}
