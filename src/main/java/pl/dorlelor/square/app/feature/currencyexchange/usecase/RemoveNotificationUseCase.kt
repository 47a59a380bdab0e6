/*
 * Sends an order update for a transaction: the params' transactionId and order go to the
 * repository's updateOrder, and its RegisterOrderResponse is returned. execute only forwards to
 * removeNotification, so both entry points make the same call.
 */
package pl.dorlelor.square.app.feature.currencyexchange.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderResponse
import pl.dorlelor.square.app.feature.currencyexchange.repository.CurrencyExchangeRepository

class RemoveNotificationUseCase(
    private val currencyExchangeRepository: CurrencyExchangeRepository,
) : ParamSuspendUseCase<UpdateOrderParams, RegisterOrderResponse> {

    override suspend fun execute(params: UpdateOrderParams) = removeNotification(params)

    suspend fun removeNotification(
        params: UpdateOrderParams
    ) = currencyExchangeRepository.updateOrder(
        transactionId = params.transactionId,
        model = params.order,
    )
}
