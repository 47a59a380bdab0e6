/*
 * Supplies Polish labels for five period keys, such as LAST_90_DAYS, and renders one on request by
 * passing this map, the key and params to RichTranslationParser.parseOrFallback.
 */
package pl.dorlelor.square.lib.translations

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class PeriodTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "periods"

    // JSON dictionary of period labels keyed by language code
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "CURRENT_MONTH": "Bieżący miesiąc",
  "CUSTOM": "Własny",
  "LAST_90_DAYS": "Ostatnie 90 dni",
  "LAST_MONTH": "Poprzedni miesiąc",
  "LAST_YEAR": "Ostatni rok"
}"""
    )

    /**
     * params defaults to empty, and none of the five labels contains a {{name}} placeholder.
     */
    fun translate(key: String, params: Map<String, String> = emptyMap()): RichText =
        RichTranslationParser.parseOrFallback(TranslationRequest.SimpleRequest(this, key, params))
}
