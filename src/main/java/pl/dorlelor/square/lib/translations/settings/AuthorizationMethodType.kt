/*
 * Holds the Polish names of the authorization method types as a translation map under one dotted
 * name, keyed by the upper-case method identifiers "SMS" and "MOBILE"; translate resolves any key
 * through RichTranslationParser.parseOrFallback.
 */
package pl.dorlelor.square.lib.translations.settings

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
{
  "SMS": "Kody SMS",
  "MOBILE": "Mobilna autoryzacja"
}
*/

class AuthorizationMethodType(
    parent: TranslationNode,
) : TranslationMap {

    override val parent = parent

    override val name = "settings.authorization_method_type"

    override val translations = mapOf(
        "pl" to """{
  "SMS": "Kody SMS",
  "MOBILE": "Mobilna autoryzacja"
}""",
    )

    /**
     * The key is passed through unchanged, so it must match the JSON keys' exact case; params
     * default to an empty map.
     */
    fun translate(key: String, params: Map<String, Any> = emptyMap()) =
        RichTranslationParser.parseOrFallback(TranslationRequest.SimpleRequest(this, key, params))

}
