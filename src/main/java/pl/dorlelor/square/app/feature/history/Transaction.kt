/*
 * Models account and card history entries as one sealed family, so that kotlinx.serialization can
 * decode a list of mixed entries into the right subclass. Each of the three subclasses maps the
 * same snake_case JSON keys onto camelCase properties and fills in the abstract members declared
 * here. The base class derives an account label from the id and a lazily computed card-operation
 * flag from the operation type. Subclasses differ only in a few extra fields: card installments
 * and an external id for card transactions, and VAT, installment and original-amount data for
 * history items.
 */
package pl.dorlelor.square.app.feature.history

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.RateData
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.common.domain.TransferRejectionReason
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.InstallmentData
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
sealed class Transaction : SerializableLabel, IdentifiablePlaceholder, PermissionChecker {
    /**
     * Every subclass maps this to the "id_product" key with no default, so an entry without that
     * key fails to decode instead of getting an empty product.
     */
    abstract val idProduct: String

    /**
     * Getter-only with no backing field, so it is never written to JSON and always reflects the
     * current id, including after copy().
     */
    override val accountName: String
        get() = id
    /**
     * Required in all three subclasses under "operation_type". It is the only input to
     * cardOperation, so a new card-style operation type needs adding there too.
     */
    abstract val transactionOperationType: TransactionOperationType

    /**
     * Entry for a card account. It alone has installments_data and a required
     * id_external_transaction. Its other fields match the shared set, where status falls back to
     * UNKNOWN and permitted operations to PermittedOperations.empty when the keys are missing.
     */
    @Serializable
    data class CreditCardTransaction(
        @SerialName("installments_data") val installmentData: InstallmentData? = null,
        override val id: String,
        val date: LocalDate,
        val title: String? = null,
        val amount: Money,
        @SerialName("side") val transactionSide: TransactionSide,
        @SerialName("status") val transactionStatus: TransactionStatus = TransactionStatus.UNKNOWN,
        @SerialName("category") val transactionCategory: TransactionCategory,
        @SerialName("permitted_operations") override val permittedOperations: PermittedOperations = PermittedOperations.empty,
        @SerialName("accounting_date") val accountingDate: LocalDate? = null,
        @SerialName("amount_pln") val amountPln: Money,
        @SerialName("amount_exchange") val amountExchange: Money? = null,
        val balance: Money? = null,
        @SerialName("ref_no") val refNo: String? = null,
        @SerialName("blik_ref_no") val blikRefNo: String? = null,
        @SerialName("operation_type") override val transactionOperationType: TransactionOperationType,
        val remitter: TransactionParticipant? = null,
        val recipient: TransactionParticipant? = null,
        @SerialName("rejection_reason") val rejectionReason: TransferRejectionReason? = null,
        @SerialName("transfer_charges") val transferCharges: TransactionTransferCharges? = null,
        @SerialName("transfer_mode") val transferMode: String? = null,
        @SerialName("other_charges_nrb") val otherChargesNrb: AccountNumber? = null,
        @SerialName("tpp_name") val tppName: String? = null,
        @SerialName("exchange_rate") val exchangeRate: RateData? = null,
        @SerialName("invoice_number") val invoiceNumber: String? = null,
        @SerialName("card_number") val cardNumber: String? = null,
        @SerialName("card_provider") val cardProvider: Card.Issuer? = null,
        @SerialName("id_product") override val idProduct: String,
        @SerialName("id_defined_recipient") val idDefinedRecipient: String? = null,
        @SerialName("invoice_issuer_identificator_type") val invoiceIssuerIdentifierType: NationalIdentifierType? = null,
        @SerialName("invoice_issuer_identificator") val invoiceIssuerIdentificator: String? = null,
        @SerialName("us_info") val usInfo: TransferTaxInfo? = null,
        val merchant: Merchant? = null,
        @SerialName("id_external_transaction") val idExternalTransaction: String,
    ) : Transaction()

    @Serializable
    data class HistoryItem(
        @SerialName("vat_reclassification") val vatReclassification: VatReclassification? = null,
        @SerialName("installments_info") val installmentsInfo: TransactionInstallmentsInfo? = null,
        @SerialName("vat_amount") val vatAmount: Money? = null,
        override val id: String,
        val date: LocalDate,
        val title: String? = null,
        val amount: Money,
        @SerialName("side") val transactionSide: TransactionSide,
        @SerialName("status") val transactionStatus: TransactionStatus = TransactionStatus.UNKNOWN,
        @SerialName("category") val transactionCategory: TransactionCategory,
        @SerialName("permitted_operations") override val permittedOperations: PermittedOperations = PermittedOperations.empty,
        @SerialName("accounting_date") val accountingDate: LocalDate? = null,
        @SerialName("amount_pln") val amountPln: Money,
        @SerialName("amount_exchange") val amountExchange: Money? = null,
        val balance: Money? = null,
        @SerialName("ref_no") val refNo: String? = null,
        @SerialName("blik_ref_no") val blikRefNo: String? = null,
        @SerialName("operation_type") override val transactionOperationType: TransactionOperationType,
        val remitter: TransactionParticipant? = null,
        val recipient: TransactionParticipant? = null,
        @SerialName("rejection_reason") val rejectionReason: TransferRejectionReason? = null,
        @SerialName("transfer_charges") val transferCharges: TransactionTransferCharges? = null,
        @SerialName("transfer_mode") val transferMode: String? = null,
        @SerialName("other_charges_nrb") val otherChargesNrb: AccountNumber? = null,
        @SerialName("tpp_name") val tppName: String? = null,
        @SerialName("exchange_rate") val exchangeRate: RateData? = null,
        @SerialName("invoice_number") val invoiceNumber: String? = null,
        @SerialName("card_number") val cardNumber: String? = null,
        @SerialName("card_provider") val cardProvider: Card.Issuer? = null,
        @SerialName("id_product") override val idProduct: String,
        @SerialName("id_defined_recipient") val idDefinedRecipient: String? = null,
        @SerialName("invoice_issuer_identificator_type") val invoiceIssuerIdentifierType: NationalIdentifierType? = null,
        @SerialName("invoice_issuer_identificator") val invoiceIssuerIdentificator: String? = null,
        @SerialName("us_info") val usInfo: TransferTaxInfo? = null,
        val merchant: Merchant? = null,
        @SerialName("title_label") val titleLabel: String? = null,
        @SerialName("amount_original") val amountOriginal: Money? = null,
        @SerialName("account_number") val accountNumber: AccountNumber? = null,
    ) : Transaction() {
        // Falls back to the transaction date when no accounting date is present.
        @Transient
        val effectiveAccountingDate: LocalDate = accountingDate ?: date
    }

    /**
     * Holds the shared field set with none of the extras. Besides being a Transaction of its own,
     * it appears nested inside HistoryItem, so a change to its fields affects both uses.
     */
    @Serializable
    data class VatReclassification(
        override val id: String,
        val date: LocalDate,
        val title: String? = null,
        val amount: Money,
        @SerialName("side") val transactionSide: TransactionSide,
        @SerialName("status") val transactionStatus: TransactionStatus = TransactionStatus.UNKNOWN,
        @SerialName("category") val transactionCategory: TransactionCategory,
        @SerialName("permitted_operations") override val permittedOperations: PermittedOperations = PermittedOperations.empty,
        @SerialName("accounting_date") val accountingDate: LocalDate? = null,
        @SerialName("amount_pln") val amountPln: Money,
        @SerialName("amount_exchange") val amountExchange: Money? = null,
        val balance: Money? = null,
        @SerialName("ref_no") val refNo: String? = null,
        @SerialName("blik_ref_no") val blikRefNo: String? = null,
        @SerialName("operation_type") override val transactionOperationType: TransactionOperationType,
        val remitter: TransactionParticipant? = null,
        val recipient: TransactionParticipant? = null,
        @SerialName("rejection_reason") val rejectionReason: TransferRejectionReason? = null,
        @SerialName("transfer_charges") val transferCharges: TransactionTransferCharges? = null,
        @SerialName("transfer_mode") val transferMode: String? = null,
        @SerialName("other_charges_nrb") val otherChargesNrb: AccountNumber? = null,
        @SerialName("tpp_name") val tppName: String? = null,
        @SerialName("exchange_rate") val exchangeRate: RateData? = null,
        @SerialName("invoice_number") val invoiceNumber: String? = null,
        @SerialName("card_number") val cardNumber: String? = null,
        @SerialName("card_provider") val cardProvider: Card.Issuer? = null,
        @SerialName("id_product") override val idProduct: String,
        @SerialName("id_defined_recipient") val idDefinedRecipient: String? = null,
        @SerialName("invoice_issuer_identificator_type") val invoiceIssuerIdentifierType: NationalIdentifierType? = null,
        @SerialName("invoice_issuer_identificator") val invoiceIssuerIdentificator: String? = null,
        @SerialName("us_info") val usInfo: TransferTaxInfo? = null,
        val merchant: Merchant? = null,
    ) : Transaction()

    /**
     * Lazy rather than a plain initialized val because this base-class body runs before the
     * data-class constructor assigns transactionOperationType. An eager read at that point would
     * see no value, and the flag would come out false for every entry. As a delegated property it
     * is not serialized. It is also outside data-class equality, and by default the lazy delegate
     * computes it at most once per instance, in a thread-safe way.
     */
    val cardOperation: Boolean by lazy {
        // Eight POS, cash and web operation types count as card operations. For example,
        // WEB_PURCHASE yields true, while any type not listed here yields false. The list is
        // rebuilt only on the first access to the flag.
        listOf(
            TransactionOperationType.POS_PURCHASE,
            TransactionOperationType.POS_RETURN,
            TransactionOperationType.POS_CASHBACK,
            TransactionOperationType.CASH_ADVANCE,
            TransactionOperationType.CASH_DEPOSIT,
            TransactionOperationType.CASH_WITHDRAWAL,
            TransactionOperationType.WEB_RETURN,
            TransactionOperationType.WEB_PURCHASE
        )
            .contains(transactionOperationType)
    }
}
