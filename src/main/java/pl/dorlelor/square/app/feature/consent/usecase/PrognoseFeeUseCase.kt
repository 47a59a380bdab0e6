/*
 * Builds a fee-and-time forecast request from the payments of a consent's first agreement detail
 * and asks the repository for the forecast. Payments whose transfer type can't be resolved are
 * dropped, and if none remain, no request is made and null is returned.
 */
package pl.dorlelor.square.app.feature.consent.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeRequest
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.repository.ConsentRepository
import pl.dorlelor.square.app.feature.payments.transfers.Transfer

class PrognoseFeeUseCase(
    private val repository: ConsentRepository,
) : ParamSuspendUseCase<PrognoseFeeUseCase.ConsentTransferInput, PrognoseFeeAndTimeModel?> {

    /**
     * An empty list short-circuits to null, so a consent with no payments or only unmapped ones
     * never reaches the repository.
     */
    override suspend fun execute(param: ConsentTransferInput): PrognoseFeeAndTimeModel? = buildTransfers(param)
        .takeIf { it.isNotEmpty() }
        ?.let { repository.getPrognoseFeeAndTime(request = PrognoseFeeAndTimeRequest(it)) }

    private fun buildTransfers(
        input: ConsentTransferInput,
    ): List<PrognoseFeeAndTimeRequest.TransfersInfo> {
        // Only the first detail of the first agreement is read, and further agreements or details
        // are ignored.
        val transfer: ConsentGetModel.Agreement.Detail? =
            input.consentModel.agreements.firstOrNull()?.details?.firstOrNull()

        // A missing agreement, detail or payments list yields an empty list.
        val payments = transfer?.payments ?: return emptyList()

        // Each payment is mapped on its own, and a null transfer type skips just that payment:
        // three payments with one unmapped give two entries.
        return payments.mapNotNull { payment ->
            val transferType: Transfer.Type =
                transfer.type.toTransferType(payment) ?: return@mapNotNull null

            // The recipient number is rebuilt from its raw string through AccountNumber.create,
            // while the sender account comes straight from the input.
            PrognoseFeeAndTimeRequest.TransfersInfo(
                amount = payment.transferData.amount,
                provisionAccountNumber = payment.commissionAccount?.accountNumber,
                recipientAccountNumber = AccountNumber.create(number = payment.recipient.accountNumber.number),
                senderAccountNumber = input.senderAccount,
                transferCharges = payment.transferCharges?.toChargeType()?.name,
                transferDate = payment.transferData.realizationDate,
                transferType = transferType,
                transferMode = payment.system.toTransferMode(),
            )
        }
    }

    /**
     * Pairs the consent to forecast with the account the transfers would be sent from.
     */
    class ConsentTransferInput(
        val consentModel: ConsentGetModel,
        val senderAccount: AccountNumber,
    )
}
