/*
 * Models the decoded basket of waiting transfers: a list of items plus totals and permissions sent
 * by the server. WaitingTransfersListResponse wraps TransferWaiting entries. When decoded, each
 * entry turns its own permitted operations into processable, deletable and editable flags, and the
 * basket-facing getters isInvalid and isSelectable read the processable flag. The list-level
 * permissions serve PermissionChecker, apart from the per-item ones. Nothing here recomputes
 * transfersAmount or transferCount from list, so they hold whatever the payload carries.
 */
package pl.dorlelor.square.app.feature.payments.basket

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.RateData
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.common.domain.TransferRejectionReason
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.history.TransactionOperationType
import pl.dorlelor.square.app.feature.history.TransactionParticipant
import pl.dorlelor.square.app.feature.history.TransactionSide
import pl.dorlelor.square.app.feature.history.TransactionStatus
import pl.dorlelor.square.app.feature.history.TransactionTransferCharges
import pl.dorlelor.square.app.feature.history.TransferTaxInfo
import pl.dorlelor.square.app.feature.payments.transfers.Transfer

/**
 * When the payload omits permitted_operations, PermittedOperations.empty is used, so the
 * PermissionChecker view of the whole list starts with no operations instead of failing to decode.
 */
@Serializable
data class WaitingTransfersListResponse(
    @SerialName("list") val list: List<TransferWaiting>,
    @SerialName("transfers_amount") val transfersAmount: Money,
    @SerialName("transfer_count") val transferCount: Int,
    @SerialName("permitted_operations") override val permittedOperations: PermittedOperations = PermittedOperations.empty,
) : PermissionChecker {

    /**
     * Decoding fails unless id, date, amount, side, status, category, amount_pln, operation_type,
     * id_product and email_notification are present, since only those lack defaults. Every other
     * field falls back to null, and permitted_operations falls back to PermittedOperations.empty.
     */
    @Serializable
    data class TransferWaiting(
        @SerialName("id") override val id: String,
        @SerialName("date") val date: LocalDate,
        @SerialName("title") val title: String? = null,
        @SerialName("amount") val amount: Money,
        @SerialName("side") val transactionSide: TransactionSide,
        @SerialName("status") val transactionStatus: TransactionStatus,
        @SerialName("category") val transactionCategory: TransactionCategory,
        @SerialName("permitted_operations") val permittedOperations: PermittedOperations = PermittedOperations.empty,
        @SerialName("accounting_date") val accountingDate: LocalDate? = null,
        @SerialName("amount_pln") val amountPln: Money,
        @SerialName("balance") val balance: Money? = null,
        @SerialName("ref_no") val refNo: String? = null,
        @SerialName("blik_ref_no") val blikRefNo: String? = null,
        @SerialName("operation_type") val transactionOperationType: TransactionOperationType,
        @SerialName("remitter") val remitter: TransactionParticipant? = null,
        @SerialName("recipient") val recipient: TransactionParticipant? = null,
        @SerialName("rejection_reason") val rejectionReason: TransferRejectionReason? = null,
        @SerialName("transfer_charges") val transferCharges: TransactionTransferCharges? = null,
        @SerialName("transfer_mode") val transferMode: Transfer.Mode? = null,
        @SerialName("other_charges_nrb") val otherChargesNrb: AccountNumber? = null,
        @SerialName("tpp_name") val tppName: String? = null,
        @SerialName("exchange_rate") val exchangeRate: RateData? = null,
        @SerialName("invoice_number") val invoiceNumber: String? = null,
        @SerialName("card_number") val cardNumber: String? = null,
        @SerialName("id_product") val idProduct: String,
        @SerialName("id_defined_recipient") val idDefinedRecipient: String? = null,
        @SerialName("invoice_issuer_identificator_type") val invoiceIssuerIdentifierType: NationalIdentifierType? = null,
        @SerialName("invoice_issuer_identificator") val invoiceIssuerIdentificator: String? = null,
        @SerialName("us_info") val usInfo: TransferTaxInfo? = null,
        @SerialName("vat_amount") val vatAmount: Money? = null,
        @SerialName("email_notification") val emailNotification: Boolean,
    ) : SerializableLabel {

        // The SerializableLabel account name is the transfer id itself, so code that labels items
        // through this interface sees the id.
        override val accountName: String get() = id

        // Derived from the permitted operations unless sent explicitly; not part of equals/hashCode/toString
        @SerialName("isTransferProcessable") val isTransferProcessable: Boolean = permittedOperations.contains(ActionType.MAKE)
        // Initializers run after the constructor properties are set, so permittedOperations is
        // already filled here. With permitted_operations absent and the flags not sent, all three
        // come out false. An item permitting only MODIFY is editable but neither processable nor
        // deletable.
        @SerialName("isTransferDeletable") val isTransferDeletable: Boolean = permittedOperations.contains(ActionType.END)
        // isInvalid and isSelectable below both read isTransferProcessable, so changing how MAKE
        // is mapped changes the basket's authorize section and its checkboxes together. This
        // MODIFY flag feeds neither of them.
        @SerialName("isTransferEditable") val isTransferEditable: Boolean = permittedOperations.contains(ActionType.MODIFY)

        /** A zero amount: the basket warns of such a payment (BasketWarningPresenter). */
        val isZero: Boolean get() = amount.amount.isEqualToZero()
        /**
         * A payment still waiting for authorization (ActionType.MAKE): while the basket holds one, it shows its total
         * section and authorize button (BasketStore.noneInvalid / anyInvalid).
         */
        val isInvalid: Boolean get() = isTransferProcessable

        /** A payment the basket can authorize (ActionType.MAKE) gets a checkbox and counts towards the total. */
        val isSelectable: Boolean get() = isTransferProcessable
    }
}
