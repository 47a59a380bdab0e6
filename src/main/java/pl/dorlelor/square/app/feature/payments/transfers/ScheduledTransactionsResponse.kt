/*
 * Models a paged server response of scheduled transfers together with per-date summaries, decoded
 * with kotlinx.serialization. ScheduledTransactionsResponse holds the pages of FutureTransferItem
 * entries, a summary list and the pagination data that PagedSource exposes. Each
 * FutureTransferItem wraps either a cyclic standing-order entry or a one-off TransferFuture, and
 * TransferFuture maps snake_case JSON keys onto Kotlin property names through SerialName. The only
 * derived value is TransferFuture.isTransferDeletable, computed from the permitted operations when
 * the object is built.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.domain.PagedSource
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.RateData
import pl.dorlelor.square.app.common.domain.TransferRejectionReason
import pl.dorlelor.square.app.common.domain.ViewableTransaction
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.history.Merchant
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.history.TransactionInstallmentsInfo
import pl.dorlelor.square.app.feature.history.TransactionOperationType
import pl.dorlelor.square.app.feature.history.TransactionParticipant
import pl.dorlelor.square.app.feature.history.TransactionSide
import pl.dorlelor.square.app.feature.history.TransactionStatus
import pl.dorlelor.square.app.feature.history.TransactionTransferCharges
import pl.dorlelor.square.app.feature.history.TransferTaxInfo
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails

/**
 * The JSON key stays "pagination" while the property is named paginator, because that is the name
 * the PagedSource interface overrides; renaming either side would break decoding or the interface
 * contract.
 */
@Serializable
data class ScheduledTransactionsResponse(
    val list: List<FutureTransferItem>,
    val summary: List<SummaryItem>,
    @SerialName("pagination") override val paginator: Pagination
) : PagedSource {

    /**
     * One entry per date, with amount as a list, so a single date can carry several Money values
     * rather than one total.
     */
    @Serializable
    data class SummaryItem(
        val date: LocalDate,
        val amount: List<Money>,
    )

    /**
     * Both fields are nullable and default to null, so a missing key decodes to null; nothing here
     * forces exactly one of them to be set, so callers must handle an item with both or neither.
     */
    @Serializable
    data class FutureTransferItem(
        val cyclic: StandingOrdersDetails.Item? = null,
        val future: TransferFuture? = null,
    )

    /**
     * Properties annotated with SerialName read the snake_case key shown rather than the Kotlin
     * name. For example, the JSON key "side" fills transactionSide and "card_provider" fills
     * issuer. permittedOperations falls back to PermittedOperations.empty when its key is absent,
     * which leaves isTransferDeletable false.
     */
    @Serializable
    data class TransferFuture(
        override val id: String,
        val date: LocalDate,
        val title: String?,
        val amount: Money,
        @SerialName("vat_amount") val vatAmount: Money?,
        @SerialName("side") val transactionSide: TransactionSide,
        @SerialName("status") val transactionStatus: TransactionStatus,
        @SerialName("category") val transactionCategory: TransactionCategory,
        @SerialName("permitted_operations") val permittedOperations: PermittedOperations = PermittedOperations.empty,
        @SerialName("accounting_date") val accountingDate: LocalDate?,
        @SerialName("amount_pln") val amountPln: Money,
        val balance: Money?,
        @SerialName("ref_no") val refNo: String?,
        @SerialName("blik_ref_no") val blikRefNo: String?,
        @SerialName("operation_type") val transactionOperationType: TransactionOperationType,
        val remitter: TransactionParticipant?,
        val recipient: TransactionParticipant?,
        @SerialName("rejection_reason") val rejectionReason: TransferRejectionReason?,
        @SerialName("transfer_charges") val transferCharges: TransactionTransferCharges?,
        @SerialName("transfer_mode") val transferMode: Transfer.Mode?,
        @SerialName("other_charges_nrb") val otherChargesNrb: AccountNumber?,
        @SerialName("tpp_name") val tppName: String?,
        @SerialName("exchange_rate") val exchangeRate: RateData?,
        @SerialName("invoice_number") val invoiceNumber: String?,
        @SerialName("card_number") val cardNumber: String?,
        @SerialName("card_provider") val issuer: Card.Issuer?,
        @SerialName("id_product") val idProduct: String,
        @SerialName("id_defined_recipient") val idDefinedRecipient: String?,
        @SerialName("invoice_issuer_identificator_type") val invoiceIssuerIdentifierType: NationalIdentifierType?,
        @SerialName("invoice_issuer_identificator") val invoiceIssuerIdentificator: String?,
        @SerialName("us_info") val usInfo: TransferTaxInfo?,
        val merchant: Merchant?,
        @SerialName("vat_reclassification") val vatReclassification: Transaction.VatReclassification?,
        @SerialName("installments_info") val installmentsInfo: TransactionInstallmentsInfo?,
        val priority: Transfer.PriorityType,
        @SerialName("is_withheld_by_fraud") val isWithheldByFraud: Boolean,
        @SerialName("retry_if_lack_of_funds") val retryIfLackOfFunds: Boolean,
        @SerialName("send_notification_to_email") val emailNotification: Boolean,
        @SerialName("related_account") val relatedAccount: List<Account>?,
    ) : ViewableTransaction {
        // Evaluated once at construction from permittedOperations. It is true only when that set
        // contains ActionType.END, so a transfer whose operations include END is deletable, and
        // one decoded without the key is not.
        val isTransferDeletable: Boolean = permittedOperations.contains(ActionType.END)
    }

}
