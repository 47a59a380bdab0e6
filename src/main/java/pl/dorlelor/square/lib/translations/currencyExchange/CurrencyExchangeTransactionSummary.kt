/*
 * Supplies the Polish texts of the currency exchange transaction summary as a translation map. The
 * map carries one JSON document per language code. Each accessor builds a SimpleRequest naming
 * this node and one key, hands it to parseOrFallback with TranslationResolver, and returns the
 * resulting RichText. The rate texts sit in a nested JSON object and are reached through the Rates
 * child node, whose parent is this map, so its keys resolve inside "rates".
 */
package pl.dorlelor.square.lib.translations.currencyExchange

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class CurrencyExchangeTransactionSummary(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name: String = "currency_exchange.transaction_summary"

    /**
     * Only the "pl" entry exists; the raw string keeps the JSON intact and trimIndent strips the
     * shared leading indentation. Every accessor key below must match a key here, and nested keys
     * appear only under "rates".
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "buy_input_header": "Kupuję",
              "cancel_button": "Zrezygnuj",
              "confirm_button": "Wymień",
              "destination_account_header": "Na konto",
              "fee_amount": "Opłata będzie wynosiła",
              "rates": {
                "header": "Kurs zarezerwowany",
                "info": "Czas na dokonanie transakcji {{seconds}} sek",
                "info_expired": "Kurs nieaktualny. Odśwież kurs",
                "refresh_button": "Odśwież kurs"
              },
              "sell_input_header": "Sprzedaję",
              "source_account_header": "Z konta",
              "switch_places": "Zamień miejscami",
              "title": "Transakcja"
            }
        """.trimIndent()
    )

    fun buyInputHeader(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "buy_input_header"))

    fun cancelButton(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "cancel_button"))

    fun confirmButton(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "confirm_button"))

    fun destinationAccountHeader(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "destination_account_header"))

    fun feeAmount(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "fee_amount"))

    fun sellInputHeader(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "sell_input_header"))

    fun sourceAccountHeader(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "source_account_header"))

    fun switchPlaces(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "switch_places"))

    fun title(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    /**
     * Built on first read and reused afterwards, so every access to rates returns the same Rates
     * node.
     */
    private val ratesHolder: Rates by lazy {
        Rates(this)
    }

    val rates: Rates
        get() = ratesHolder

    /** [rates] as the rate mapper reads it. */
    fun rate() = rates

    /**
     * Child node named "rates"; with this map as parent, its keys such as "header" address the
     * entries inside the "rates" object rather than the top level.
     */
    class Rates(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "rates"

        fun header(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

        /** The reserved-rate header, as the rate row's label. */
        fun label(): RichText = header()

        /**
         * The {{seconds}} placeholder in "info" is filled from the "seconds" entry of the argument
         * map as plain text; for seconds "30" the Polish line ends with "30 sek".
         */
        fun info(seconds: kotlin.String): RichText =
            parseOrFallback(
                TranslationResolver, TranslationRequest.SimpleRequest(
                    this, "info", mapOf(
                        "seconds" to TextNodeFactory.createPlainText("$seconds")
                    )
                )
            )

        /**
         * Takes no arguments because info_expired has no placeholder, unlike info.
         */
        fun infoExpired(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info_expired"))

        fun refreshButton(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "refresh_button"))
    }
}
