/*
 * Holds the texts for a messages filter screen: fixed labels read by key through
 * TranslationResolver, and a period section whose keys are chosen at runtime. The period object in
 * the Polish JSON lists six range codes. PeriodSection.translate sends whatever code the caller
 * passes to RichTranslationParser instead.
 */
package pl.dorlelor.square.lib.translations.messages

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class FiltersTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "messages.filters"

    /**
     * The trailing \n after the closing brace is whitespace outside the JSON object.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to "{\n" +
                "  \"screen_title\": \"Filtry\",\n" +
                "  \"period_header\": \"Zakres\",\n" +
                "  \"period\": {\n" +
                "    \"ALL\": \"Pełny zakres\",\n" +
                "    \"CURRENT_MONTH\": \"Bieżący miesiąc\",\n" +
                "    \"LAST_MONTH\": \"Poprzedni miesiąc\",\n" +
                "    \"LAST_90_DAYS\": \"Ostatnie 90 dni\",\n" +
                "    \"LAST_YEAR\": \"Ostatni rok\",\n" +
                "    \"CUSTOM\": \"Własny zakres\"\n" +
                "  },\n" +
                "  \"custom_period_header\": \"Przedział dat\",\n" +
                "  \"show\": \"Pokaż\"\n" +
                "}\n"
    )

    val periodSection: PeriodSection by lazy {
        PeriodSection(this)
    }

    /**
     * The name equals the JSON object key period, so translate looks up codes inside that object.
     */
    class PeriodSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "period"

        /**
         * Example: translate("LAST_90_DAYS") requests that key under period, whose Polish text is
         * Ostatnie 90 dni. A code not listed there is still sent unchanged, and parseOrFallback
         * decides what comes back. Each params value is wrapped by createPlainText before the
         * request is built; with the default empty map nothing is wrapped.
         */
        fun translate(key: String, params: Map<String, String> = emptyMap()): RichText {
            return parseOrFallback(RichTranslationParser, SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))
        }
    }

    val customPeriodHeader: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "custom_period_header"))

    val periodHeader: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "period_header"))

    val screenTitle: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "screen_title"))

    val show: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "show"))
}
