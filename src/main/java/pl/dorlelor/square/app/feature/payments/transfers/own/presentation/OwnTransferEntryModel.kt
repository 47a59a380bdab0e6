package pl.dorlelor.square.app.feature.payments.transfers.own.presentation

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.TransferRecipient
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferOption

internal data class OwnTransferEntryModel(
    val preSelectedSource: AccountNumber? = null,
    val preSelectedDestination: TransferRecipient? = null,
    val transferAmount: Amount? = null,
    val transferCurrency: Currency? = null,
    val transferTitle: String? = null,
    val transferTriggerType: OwnTransferOption? = null,
    val maxTransferDate: LocalDate? = null,
    val destinations: List<*>? = null,
    val depositId: String? = null
) : OwnTransferPresenter {
    /**
     * The destination is always wrapped in TransferRecipient.RecipientByAccountNumber, even when it is null. So
     * preSelectedDestination is never null here, though the account number inside it may be.
     */
    constructor(
        source: AccountHolder? = null,
        destination: AccountHolder? = null
    ) : this(
        preSelectedSource = source?.accountNumber2,
        preSelectedDestination = TransferRecipient.RecipientByAccountNumber(destination?.accountNumber2)
    )

    companion object {
        /** A transfer to the account (the account screen's own transfer to it): the account is the destination. */
        operator fun invoke(targetAccount: AccountHolder?) = OwnTransferEntryModel(destination = targetAccount)

        /** A transfer to a recipient (the credit card screen's repayment to the card by its id). */
        operator fun invoke(recipient: TransferRecipient?) = OwnTransferEntryModel(preSelectedDestination = recipient)

        /** The own transfer the domestic form's type-change dialog offers: accountNumber is the source product's. */
        operator fun invoke(
            accountNumber: AccountNumber?,
            transferAmount: Amount?,
            preSelectedDestination: TransferRecipient?,
            transferTitle: String?,
        ) = OwnTransferEntryModel(
            preSelectedSource = accountNumber,
            preSelectedDestination = preSelectedDestination,
            transferAmount = transferAmount,
            transferTitle = transferTitle,
        )
    }
}
