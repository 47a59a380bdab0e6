/*
 * Supplies the Polish texts of the filter detail screen as RichText from one "pl" JSON document.
 * Getters on this map read the top-level keys. The product_type, document_type, range_type and
 * range objects are read through lazily built child nodes, each named after its object key. Most
 * getters pass a SimpleRequest to parseOrFallback with TranslationResolver. getClearFilters adds a
 * counter parameter, and RangeType.getTranslation takes its key from the caller and uses
 * RichTranslationParser. Results are resolved again on every read.
 */
package pl.dorlelor.square.lib.translations.filters

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class FiltersTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "filters.detail"

    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "title": "Filtry",
              "product_type": {
                "title": "Typ produktu"
              },
              "document_type": {
                "title": "Typ dokumentu"
              },
              "range_type": {
                "title": "Zakres",
                "ALL":  "Pełny zakres",
                "CURRENT_MONTH": "Bieżący miesiąc",
                "LAST_MONTH":  "Poprzedni miesiąc",
                "LAST_90_DAYS": "Ostatnie 90dni",
                "LAST_YEAR":  "Ostatni rok",
                "CUSTOM": "Własny zakres"
              },
              "range": {
                "title": "Przedział dat"
              },
              "custom_period_header": "Przedział dat",
              "show": "Pokaż",
              "filter": "Filtruj",
              "change_filter": "Zmień filtry",
              "clear_filters": "Wyczyść filtry ({{counter}})"
            }
        """.trimIndent()
    )

    /**
     * Each child node is created on first use, reused afterwards, and keeps this map as parent.
     */
    val documentType by lazy { DocumentType(parent = this) }
    val productType by lazy { ProductType(parent = this) }
    val rangeType by lazy { RangeType(parent = this) }
    val range by lazy { Range(parent = this) }

    val changeFilter: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "change_filter"))

    /**
     * The counter is wrapped as plain text under the parameter name "counter". That name must
     * equal the placeholder in the template, here {{counter}} in "Wyczyść filtry ({{counter}})".
     */
    fun getClearFilters(counter: String): RichText {
        return parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "clear_filters", mapOf("counter" to createPlainText(counter.toString())))
        )
    }

    val customPeriodHeader: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "custom_period_header"))
    val filter: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "filter"))
    val show: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "show"))
    val title: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    /** The same, as the document list presenter titles its filter screen (screen().title()). */
    fun title(): RichText = title

    /**
     * Reads only the title inside the document_type object; ProductType and Range follow the same
     * one-key pattern for their objects.
     */
    class DocumentType(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "document_type"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    class ProductType(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "product_type"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    class RangeType(override val parent: TranslationNode) : NamedTranslationNode {

        /**
         * Besides title, the range_type object holds one label per range option, keyed by
         * upper-case names such as LAST_MONTH or LAST_90_DAYS.
         */
        override val name: String = "range_type"

        // Looks up the label of a range option by its key, e.g. "ALL" or "CUSTOM".
        fun getTranslation(key: String, params: Map<String, RichText> = emptyMap()): RichText {
            // Unlike the other getters here, this one uses RichTranslationParser. The key is not
            // checked against the JSON, so a name that is not in range_type, such as "NEXT_MONTH",
            // goes to parseOrFallback unchanged. params defaults to empty because none of the
            // option labels contains a placeholder.
            return parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, key, params))
        }

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * The range title and custom_period_header both read "Przedział dat" but are separate keys, so
     * editing one leaves the other unchanged.
     */
    class Range(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "range"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }
}
