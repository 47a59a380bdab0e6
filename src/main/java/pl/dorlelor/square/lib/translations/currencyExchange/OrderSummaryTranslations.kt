/*
 * Holds the Polish texts for the currency-exchange order summary as one flat JSON object. Because
 * there are no nested objects, every accessor requests its key directly on this map and no section
 * nodes are involved. Each accessor builds a TranslationRequest.SimpleRequest and resolves it
 * through TranslationResolver.parseOrFallback into RichText. SummaryTexts re-exposes the same
 * accessors under different property names. The notification labels come from a node on the global
 * Translations object instead of from this map.
 */
package pl.dorlelor.square.lib.translations.currencyExchange

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class OrderSummaryTranslations(
    override val parent: TranslationNode
) : TranslationMap {

    private val sectionName = "currency_exchange.order_summary"
    override val name = sectionName

    /**
     * No key here contains a placeholder, so none of the accessors below pass an argument map.
     * trimIndent strips the shared indentation from the raw string before it is stored.
     */
    override val translations = mapOf(
        "pl" to """
                 {
                   "confirm_button": "Potwierdź",
                   "destination_account_header": "Na konto",
                   "domestic_amount": "Za",
                   "expected_rate": "Oczekiwany kurs",
                   "foreign_buy_amount": "Chcesz kupić",
                   "foreign_sell_amount": "Chcesz sprzedać",
                   "notification_method": "Sposób otrzymywania powiadomienia",
                   "source_account_header": "Z konta",
                   "summary_body": "Przed wykonaniem zlecenia sprawdź wprowadzone dane",
                   "summary_header": "Podsumowanie zlecenia",
                   "title": "Kantor",
                   "transfer_fee": "Opłata za zlecenie",
                   "valid_date": "Data ważności zlecenia"
                 }
                """.trimIndent()
    )

    /**
     * Each accessor's key must match a JSON key exactly. The thirteen keys above map one-to-one
     * onto these thirteen accessors.
     */
    fun confirmButton(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "confirm_button"))
    fun destinationAccountHeader(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "destination_account_header"))
    fun domesticAmount(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "domestic_amount"))
    fun expectedRate(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "expected_rate"))
    fun foreignBuyAmount(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "foreign_buy_amount"))
    fun foreignSellAmount(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "foreign_sell_amount"))
    fun notificationMethod(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "notification_method"))
    fun sourceAccountHeader(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "source_account_header"))
    fun summaryBody(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "summary_body"))
    fun summaryHeader(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "summary_header"))
    fun title(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    fun transferFee(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_fee"))
    fun validDate(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "valid_date"))

    /**
     * The summary's texts under the names the order summary mapper reads them by
     * (exchangeTexts.transactionTexts.x), key for key in the order of the JSON above.
     */
    val transactionTexts get() = SummaryTexts(this)

    /** The notification methods' labels (notification_type_*), which only the transaction node holds. */
    val notificationTexts get() = pl.dorlelor.square.lib.translations.Translations.CurrencyExchangeTranslations.transaction

    /**
     * Wraps a summary node and forwards each property to one of its accessors. Every property is a
     * getter, so each read issues a new resolve call and nothing is cached. transactionTexts
     * likewise returns a fresh wrapper on every read.
     */
    class SummaryTexts(private val texts: OrderSummaryTranslations) {
        /**
         * The text returned follows the accessor that is called, not the property name. For
         * example, buyInputHeader returns the confirm_button text and cancelButton returns
         * destination_account_header.
         */
        val buyInputHeader get() = texts.confirmButton()
        val cancelButton get() = texts.destinationAccountHeader()
        val confirmButton get() = texts.domesticAmount()
        val createAccountButton get() = texts.expectedRate()
        val currentExchangeRateHeader get() = texts.foreignBuyAmount()
        val sellExchangeRateHeader get() = texts.foreignSellAmount()
        val currentExchangeRateTemporaryUnavailable get() = texts.notificationMethod()
        val currentExchangeRateUnavailable get() = texts.sourceAccountHeader()
        val destinationAccountEmptyPlaceholder get() = texts.summaryBody()
        val destinationAccountHeader get() = texts.summaryHeader()
        /**
         * dialogTexts is a single RichText rather than a group, because it forwards to one
         * accessor, title().
         */
        val dialogTexts get() = texts.title()
        /**
         * This notificationTexts is the transfer_fee text and is unrelated to the outer
         * notificationTexts property of the same name, which returns a translation node.
         */
        val notificationTexts get() = texts.transferFee()
        val notificationMethodTexts get() = texts.validDate()
    }

}
