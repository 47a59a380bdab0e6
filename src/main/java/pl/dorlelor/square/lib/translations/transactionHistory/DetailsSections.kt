/*
 * Maps the transaction details screen's row and action labels onto the history details
 * translations, so a caller reaches each label through rows() or actions() instead of walking the
 * translation tree. Both nested objects go through the shared details getter, which reads
 * Translations again on every call. Most labels are properties read off those nodes, while
 * original_amount and additional_info are parsed by key under the transaction_info node through
 * TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.transactionHistory

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The transaction details texts (transation_details) as the history details mapper reads them:
 * its rows are the transaction_info texts, its actions the action_buttons.
 */
object DetailsSections {
    /**
     * Read on each access and never cached, so every label reflects the current history details
     * node.
     */
    private val details get() = Translations.TransactionHistoryTranslations.history.details

    fun rows() = Rows

    fun actions() = Actions

    object Rows {
        /**
         * Derived from details on each call; the two parsed rows below also pass this node as
         * their request's parent, so their keys resolve under transaction_info.
         */
        private val info get() = details.transactionInfo

        fun taxTransferSectionTitle() = info.headerTax
        fun sectionTitle() = info.header
        fun status() = info.status
        fun rejectionReason() = info.rejectionReason
        fun transactionDate() = info.date
        fun accountingDate() = info.accountingDate
        fun cardNumber() = info.cardNumber
        fun operationType() = info.type
        fun amountExchange() = info.amountExchange
        fun amount() = info.amount
        fun vatAmount() = info.vatAmount
        fun title() = info.title
        fun referenceNumber() = info.refNumber
        fun blikReferenceNumber() = info.blikRefNumber
        fun exchangeRate() = info.rate
        fun transferCharges() = info.transferCharges
        fun transferMode() = info.transferMode
        fun phoneNumber() = info.recipientPhoneNumber
        fun tppName() = info.tppName
        fun invoiceIssuerIdentifierType() = info.invoiceIssuerIdentifierType
        fun invoiceIssuerIdentifier() = info.invoiceIssuerIdentifier
        fun invoiceNumber() = info.invoiceNumber

        /** The account the money left ("Z konta") and the one it reached ("Na konto"). */
        fun accountNumber() = details.sourceAccount.default
        fun recipientAccountNumber() = details.destinationAccount.default

        // No bundled text: the server's bundle fills these transaction_info keys.
        fun originalAmount(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(info, "original_amount"))
        fun additionalInfo(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(info, "additional_info"))
    }

    object Actions {
        /**
         * Derived from details on each call like info; every action label comes from
         * action_buttons, with repeat and replay as separate keys.
         */
        private val buttons get() = details.actionButtons

        fun repeatTransfer() = buttons.repeat
        fun replayWithTransfer() = buttons.replay
        fun addRecipient() = buttons.addRecipient
        fun confirmation() = buttons.confirmation
    }
}
