/*
 * Provides the Polish texts of the summary step shown before a currency exchange notification is
 * created, as RichText getters over a one-locale JSON string. Each getter builds a SimpleRequest
 * for its key on this node and resolves it through parseOrFallback with TranslationResolver on
 * every read. None of these texts takes parameters.
 */
package pl.dorlelor.square.lib.translations.currencyExchange

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class CurrencyExchangeNotificationSummaryTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name: String = "currency_exchange.notification_summary"

    /**
     * destination_account_header and source_account_header are in the JSON but have no getter in
     * this class, and the class has no translate method of its own.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to
                """{
  "confirm_button": "Potwierdź",
  "destination_account_header": "Na konto",
  "domestic_amount": "Za",
  "expected_rate": "Oczekiwany kurs",
  "foreign_buy_amount": "Chcesz kupić",
  "foreign_sell_amount": "Chcesz sprzedać",
  "notification_method": "Sposób otrzymywania powiadomienia",
  "source_account_header": "Z konta",
  "summary_body": "Przed utworzeniem powiadomienia sprawdź wprowadzone dane",
  "summary_header": "Podsumowanie powiadomienia",
  "title": "Kantor",
  "valid_date": "Data ważności powiadomienia"
}"""
    )

    /**
     * Key "confirm_button" (pl "Potwierdź").
     */
    val confirmButton: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "confirm_button"))

    /**
     * Key "domestic_amount" (pl "Za").
     */
    val domesticAmount: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "domestic_amount"))

    val expectedRate: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "expected_rate"))

    /**
     * Buying and selling use separate keys, pl "Chcesz kupić" here and "Chcesz sprzedać" below, so
     * the caller must pick one.
     */
    val foreignBuyAmount: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "foreign_buy_amount"))

    val foreignSellAmount: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "foreign_sell_amount"))

    val notificationMethod: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "notification_method"))

    val summaryBody: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "summary_body"))

    val summaryHeader: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "summary_header"))

    /**
     * The backticks do not change the identifier: this is an ordinary property named title. It
     * reads key "title" (pl "Kantor") from this node, not from the home map.
     */
    val `title`: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    /**
     * Key "valid_date" (pl "Data ważności powiadomienia").
     */
    val validDate: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "valid_date"))
}
