package pl.dorlelor.square.lib.translations.paymentsBasket

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.paymentsBasket.PaymentsBasketTranslations.DetailsTranslations

/**
 * The basket transfer details (payments_basket.home details) under the section and row names the
 * transfer details factory reads them by. Each section is one node of the bundle: sender =
 * remitter, recipient = recipient, transferInfo = transaction_data, taxPayment = tax_details,
 * taxOffice = recipient_tax, payerIdentifier = taxpayer_info, vatPayment = transaction_data_vat.
 */
class TransferDetailsTexts(private val details: DetailsTranslations) {
    fun sender() = Sender(details.remitter)
    fun recipient() = Recipient(details.recipient)
    fun transferInfo() = TransferInfo(details.transactionData)
    fun taxPayment() = TaxPayment(details.taxDetails)
    fun taxOffice() = TaxOffice(details.recipientTax)
    fun payerIdentifier() = PayerIdentifier(details.taxpayerInfo)
    fun vatPayment() = VatPayment(details.transactionDataVat)
    fun editAction(): RichText = details.editButton
    fun deleteAction(): RichText = details.deleteButton

    class Sender(private val texts: DetailsTranslations.RemitterTranslations) {
        fun header() = texts.header
        fun account() = texts.account
        fun vatAccount() = texts.vatAccount
        /** The ordering profile's row ("Nadawca"). */
        fun profile() = texts.remitterName
        fun address() = texts.address
        fun email() = texts.emailConfirmation
    }

    class Recipient(private val texts: DetailsTranslations.RecipientTranslations) {
        fun header() = texts.header
        fun account() = texts.account
        fun name() = texts.recipientName
        fun address() = texts.address
    }

    class TransferInfo(private val texts: DetailsTranslations.TransactionDataTranslations) {
        fun header() = texts.header
        fun amount() = texts.amount
        fun title() = texts.title
    }

    class TaxPayment(private val texts: DetailsTranslations.TaxDetailsTranslations) {
        fun header() = texts.header
        fun amount() = texts.amount
        fun settlementType() = texts.billingPeriod
        fun day() = texts.day
        fun decade() = texts.decade
        fun month() = texts.month
        fun quarter() = texts.quarter
        fun halfYear() = texts.halfYear
        fun year() = texts.year
    }

    /** The tax office's rows: the recipient, the authority's name and the form type. */
    class TaxOffice(private val texts: DetailsTranslations.RecipientTaxTranslations) {
        fun header() = texts.header
        fun name() = texts.recipientTaxName
        fun shortName() = texts.authorityName
        fun taxNumber() = texts.formType
    }

    /** The payer's rows: identifier type and value, payer name, and the name the order is given in. */
    class PayerIdentifier(private val texts: DetailsTranslations.TaxpayerInfoTranslations) {
        fun header() = texts.header
        fun identifierType() = texts.identifierType
        fun phone() = texts.identifierValue
        fun email() = texts.payerName
        fun name() = texts.directiveInName
    }

    class VatPayment(private val texts: DetailsTranslations.TransactionDataVatTranslations) {
        fun header() = texts.header
        fun amount() = texts.grossAmount
        fun vatAmount() = texts.vatAmount
        fun invoiceNumber() = texts.invoiceNumber
        fun title() = texts.title
        fun name() = texts.directiveInName
        fun identifierType() = texts.identifierType
        fun identifierNumber() = texts.identifierValue
    }

    /** The identifier type names (identifier_type, beside details). */
    class IdentifierTypes(private val texts: PaymentsBasketTranslations.IdentifierTypeTranslations) {
        fun pesel() = texts.pesel
        fun nip() = texts.nip
        fun regon() = texts.regon
        fun idCard() = texts.idCard
        fun passport() = texts.passport
    }
}
