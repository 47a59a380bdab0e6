/*
 * Holds Polish labels for building types as a JSON object and returns any of them by key as
 * RichText through RichTranslationParser, converting caller arguments to RichText first.
 */
package pl.dorlelor.square.lib.translations.insurance

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class BuildingTypeTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "insurance.building_type"

    override val translations: Map<String, String> = mapOf(
        "pl" to """
        {
          "house": "Dom",
          "flat": "Mieszkanie",
          "house_under_construction": "Dom w budowie"
        }
    """.trimIndent()
    )

    /**
     * An argument value that is already RichText is kept as it is; anything else becomes plain
     * text from toString, so mapOf("count" to 3) is passed on as count mapped to the plain text
     * "3". The key should be house, flat or house_under_construction.
     */
    fun translate(key: String, args: Map<String, Any> = emptyMap()): RichText {
        return parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, key, args.mapValues { it.value as? RichText ?: createPlainText(it.value.toString()) }))
    }
}
