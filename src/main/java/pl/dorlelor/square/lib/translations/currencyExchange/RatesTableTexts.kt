/*
 * Supplies the Polish texts of the currency rates table screen as one node of the translation
 * tree. The node carries its own JSON of texts under "pl", a dotted name and the parent it was
 * built with. Each getter pairs this node with one JSON key in a SimpleRequest and resolves it
 * through parseOrFallback with TranslationResolver; the functions at the end only rename those
 * getters.
 */
package pl.dorlelor.square.lib.translations.currencyExchange

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class RatesTableTexts(override val parent: TranslationNode) : TranslationMap {

    override val name = "currency_exchange.rates_table"
    /**
     * The only language entry is "pl", and its JSON keys must match the strings the getters
     * request, so a new text needs both a key here and a getter. In a raw string "\n" stays a
     * backslash and an n, which JSON reads as a line break, putting "(PLN)" on a second line.
     */
    override val translations = mapOf(
        "pl" to
                """{
  "average_value_column_title": "Średnio\n(PLN)",
  "empty_filter_result": "Brak wyników wyszukiwania",
  "filter_text_placeholder": "Wyszukaj walutę",
  "name_column_title": "Waluta",
  "open_exchange_rates_button_title": "Tabela kursów",
  "purchase_value_column_title": "Kupno\n(PLN)",
  "screen_title": "Tabela kursów",
  "sell_value_column_title": "Sprzedaż\n(PLN)"
}"""
    )

    /**
     * A custom getter has no backing field, so each read builds a new request and resolves the
     * text again; nothing is cached.
     */
    val averageValueColumnTitle
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "average_value_column_title"))

    val emptyFilterResult
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "empty_filter_result"))

    val filterTextPlaceholder
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "filter_text_placeholder"))

    val nameColumnTitle
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "name_column_title"))

    val openExchangeRatesButtonTitle
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "open_exchange_rates_button_title"))

    val purchaseValueColumnTitle
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "purchase_value_column_title"))

    val screenTitle
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "screen_title"))

    val sellValueColumnTitle
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "sell_value_column_title"))

    /** The rates table screen's names for its title, column titles and filter hint. */
    fun title() = screenTitle
    fun currencyColumn() = nameColumnTitle
    fun buyColumn() = purchaseValueColumnTitle
    fun sellColumn() = sellValueColumnTitle
    fun averageColumn() = averageValueColumnTitle
    fun filterHint() = filterTextPlaceholder
}
