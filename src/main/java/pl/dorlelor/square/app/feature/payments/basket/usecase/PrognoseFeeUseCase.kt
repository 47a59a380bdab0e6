/*
 * Asks the consent repository for a fee and timing forecast for a list of basket items. execute
 * hands the list to loadFees, which maps every item into one transfer entry and sends all entries
 * together in a single request.
 */
package pl.dorlelor.square.app.feature.payments.basket.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeRequest
import pl.dorlelor.square.app.feature.consent.repository.ConsentRepository
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket

class PrognoseFeeUseCase(
    private val repository: ConsentRepository
) : ParamSuspendUseCase<List<PaymentsBasket.PaymentBasketItem>, PrognoseFeeAndTimeModel> {

    override suspend fun execute(param: List<PaymentsBasket.PaymentBasketItem>) =
        loadFees(param)

    private fun mapTransfersInfo(list: List<PaymentsBasket.PaymentBasketItem>) =
        list.map {
            // transferDate reads the current time separately for each item, so entries in one
            // request can differ slightly; recipientAccountNumber is null when the item has no
            // recipient.
            PrognoseFeeAndTimeRequest.TransfersInfo(
                amount = it.transferAmount,
                senderAccountNumber = it.remitterNrb,
                recipientAccountNumber = it.model.recipient?.accountNumber,
                transferDate = DateTimeUtils.currentLocalDateTime(),
                transferType = it.transferType,
                transferMode = it.transferMode
            )
        }

    /**
     * Callable directly as well; an empty list still sends a request, just with no transfer
     * entries.
     */
    suspend fun loadFees(list: List<PaymentsBasket.PaymentBasketItem>) =
        repository.getPrognoseFeeAndTime(
            PrognoseFeeAndTimeRequest(
                transfersInfo = mapTransfersInfo(list)
            )
        )
}
