/*
 * Supplies the Polish texts for the fixed and variable interest kinds, read by key through one
 * generic function rather than one property per key.
 */
package pl.dorlelor.square.lib.translations.deposit

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DepositInterestTypeTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "deposit.deposit_interest_type"
    private val jsonByLocale = mapOf(
        "pl" to "{\n  \"FIXED\": \"Stałe\",\n  \"VARIABLE\": \"Zmienne\"\n}"
        )

    override val translations: Map<String, String>
        get() = jsonByLocale

    /**
     * Any key passes straight into the request with no check against FIXED or VARIABLE. Params are
     * raw strings rather than plain-text nodes, and the lookup goes through RichTranslationParser
     * instead of the TranslationResolver used by the other maps here.
     */
    fun getText(key: String, params: Map<String, String> = emptyMap()): RichText {
        return parseOrFallback(RichTranslationParser, SimpleRequest(this, key, params))
    }
}
