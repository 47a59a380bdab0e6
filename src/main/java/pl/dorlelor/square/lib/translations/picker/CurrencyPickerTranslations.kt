/*
 * Supplies the "picker.currency" texts: screen-level labels, plus a name for each of five
 * currencies and a symbol for some of them. The Polish JSON under "pl" stores each currency as an
 * object keyed by its lowercase code. Each currency has a nested NamedTranslationNode named with
 * that code and with this map as its parent. Top-level getters resolve their keys on every read,
 * while currency nodes are created once through by lazy. Only pln and chf have a symbol, matching
 * the JSON, where eur, gbp and usd have only a name.
 */
package pl.dorlelor.square.lib.translations.picker

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class CurrencyPickerTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name = "picker.currency"

    /**
     * The keys here are in alphabetical order, not in the order of the getters below. Order does
     * not matter when JSON is looked up by key.
     */
    override val translations = mapOf(
        "pl" to """
        {
          "chf": {
            "name": "Frank szwajcarski",
            "symbol": "FR"
          },
          "currency_header": "Wszystkie waluty",
          "eur": {
            "name": "Euro"
          },
          "filter_input_description": "Wyszukaj walutę",
          "filter_result_no_results": "Na Twojej liście nie ma walut, które odpowiadają wyszukiwanym frazom",
          "gbp": {
            "name": "Funt szterling"
          },
          "pln": {
            "name": "Złoty",
            "symbol": "ZŁ"
          },
          "popular_currency_header": "Ostatnio wybierane waluty",
          "screen_title": "Wybór waluty",
          "usd": {
            "name": "Dolar amerykański"
          }
        }
        """.trimIndent()
    )

    /**
     * Keys at the top level of the JSON are resolved against this map directly, without a child
     * node.
     */
    val screenTitle: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "screen_title"))

    val filterInputDescription: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "filter_input_description"))

    val filterResultNoResults: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "filter_result_no_results"))

    val popularCurrencyHeader: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "popular_currency_header"))

    val currencyHeader: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "currency_header"))


    /** The map itself, as the currency presentation reads it (Translations.CurrencyPicker.current). */
    val current get() = this
    /**
     * Each currency node is built on its first read and reused after that, so repeated reads of
     * pln return the same object.
     */
    val pln: PlnTranslations by lazy { PlnTranslations(this) }

    val eur: EurTranslations by lazy { EurTranslations(this) }

    val usd: UsdTranslations by lazy { UsdTranslations(this) }

    val chf: ChfTranslations by lazy { ChfTranslations(this) }

    val gbp: GbpTranslations by lazy { GbpTranslations(this) }

    class PlnTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "pln"

        /**
         * The property is called currencyName but requests the key "name", which is the field
         * inside the "pln" object.
         */
        val currencyName: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "name"))
        /** The same, as the currency presentation reads it. */
        val fullName: RichText get() = currencyName

        /**
         * Exists only for currencies whose JSON object has a "symbol" entry. Adding a symbol for
         * another currency needs both a JSON entry and a getter like this one.
         */
        val symbol: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "symbol"))
    }

    /**
     * Same shape as PlnTranslations but without a symbol. The five classes differ only in their
     * name and in whether they have a symbol.
     */
    class EurTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "eur"

        val currencyName: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "name"))
        /** The same, as the currency presentation reads it. */
        val fullName: RichText get() = currencyName
    }

    class UsdTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "usd"

        val currencyName: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "name"))
        /** The same, as the currency presentation reads it. */
        val fullName: RichText get() = currencyName
    }

    class ChfTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "chf"

        val currencyName: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "name"))
        /** The same, as the currency presentation reads it. */
        val fullName: RichText get() = currencyName

        val symbol: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "symbol"))
    }

    /**
     * The "gbp" object holds only a name, so this class, like eur and usd, has no symbol getter.
     */
    class GbpTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "gbp"

        val currencyName: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "name"))
        /** The same, as the currency presentation reads it. */
        val fullName: RichText get() = currencyName
    }

}
