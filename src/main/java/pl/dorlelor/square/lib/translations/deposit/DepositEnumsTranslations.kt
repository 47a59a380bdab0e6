/*
 * Supplies Polish labels for deposit interest-frequency enum values from JSON bundled in the map
 * itself. DepositEnumsTranslations is the root map named "deposit.enums", with one JSON string per
 * language code. Its lazily built InterestFrequency child has the same name as the
 * "interest_frequency" object in that JSON, and it turns an enum key into RichText through
 * RichTranslationParser.
 */
package pl.dorlelor.square.lib.translations.deposit

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DepositEnumsTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "deposit.enums"

    /**
     * Built on first access and then reused; the child gets this map as its parent, so its name
     * sits under "deposit.enums".
     */
    val interestFrequency: InterestFrequency by lazy { InterestFrequency(this) }

    // Bundled translation JSON keyed by language code.
    override val translations: Map<String, String> = mapOf(
        "pl" to """
        {
          "interest_frequency": {
            "FIXED_DAY": "Własna",
            "LAST_DAY_OF_MONTH": "Ostatni dzień miesiąca"
          }
        }
    """.trimIndent())

    class InterestFrequency(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "interest_frequency"

        // key is the enum constant name as written in the JSON, e.g. "FIXED_DAY" or
        // "LAST_DAY_OF_MONTH". params defaults to empty because neither bundled text has a
        // placeholder. Each call builds a new SimpleRequest and parses again; nothing is cached.
        fun getText(
            key: String,
            params: Map<String, String> = emptyMap()
        ): RichText {
            return parseOrFallback(
                RichTranslationParser,
                SimpleRequest(
                    context = this,
                    key = key,
                    params = params
                )
            )
        }
    }
}
