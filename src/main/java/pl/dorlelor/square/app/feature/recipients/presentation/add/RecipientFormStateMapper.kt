/*
 * Builds a RecipientFormState from either a history transaction or stored recipient details. The
 * transaction path picks the counterparty and derives the form type from the transaction category.
 * The details path takes the type directly and reads edit and delete permissions from the
 * recipient.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.TaxDeclarationData
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.history.TransactionSide
import pl.dorlelor.square.app.feature.recipients.Recipient

object RecipientFormStateMapper {
    /**
     * Only tax and foreign transfer categories map to their own types; every other category falls
     * back to DOMESTIC.
     */
    private fun Transaction.HistoryItem.toRecipientType() = when (transactionCategory) {
        TransactionCategory.TAX_TRANSFER -> Recipient.Type.TAX_OFFICE
        TransactionCategory.FOREIGN_TRANSFER -> Recipient.Type.FOREIGN
        else -> Recipient.Type.DOMESTIC
    }

    fun fromTransaction(transaction: Transaction.HistoryItem) = with(transaction) {
        RecipientFormState(
            recipient = if (transactionSide == TransactionSide.CREDIT) {
                remitter
            } else {
                recipient
            }?.copy(
                taxDeclarationData = transaction.usInfo?.run {
                    TaxDeclarationData(formType, payerName, payerAddress, year, settlementType, settlementValue, identifierType, identifierValue, obligationIdentifier, taxOffice)
                }
            ),
            type = toRecipientType(),
            accountNumber = title,
            amount = amount
        )
    }

    /**
     * The permissions replace the editable and not-deletable defaults, and the stored transfer
     * title fills accountNumber, just as the transaction title does in fromTransaction.
     */
    fun fromRecipientDetails(recipient: Recipient.Details) = RecipientFormState(
        recipient = recipient,
        type = recipient.type,
        canEdit = recipient.hasPermission(ActionType.EDIT_RECIPIENT),
        canDelete = recipient.hasPermission(ActionType.DELETE_RECIPIENT),
        accountNumber = recipient.transferTitle,
        amount = recipient.transferAmount
    )
}
