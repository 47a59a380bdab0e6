/*
 * Holds the Polish JSON for the mobile authorization step, where "description" is an object of
 * texts keyed by authorization method rather than a single string. Plain texts resolve through
 * TranslationResolver.parseOrFallback. The description entries go through
 * RichTranslationParser.parseOrFallback via the MobileAuthDescription child node, which also
 * accepts parameters.
 */
package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class MobileAuthorizationTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "activation.mobile_authorization"


    /**
     * The description object holds only MOBILE and SMS entries, so translate with any other key
     * gets whatever parseOrFallback returns for a missing key.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "card_title": "Mobilna autoryzacja",
              "description": {
                "MOBILE": "Możesz teraz zatwierdzać operacje, które zlecasz w bankowości internetowej na tym urządzeniu.",
                "SMS": "W aplikacji mobilnej możesz teraz wygodnie zatwierdzać operacje, które zlecasz w bankowości internetowej. Zamiast kodów SMS będziesz od nas otrzymywać powiadomienia w aplikacji. Zaloguj się i potwierdź operację jednym kliknięciem. Metodę autoryzacji możesz zmienić w Ustawieniach."
              },
              "proceed": "Dalej",
              "title": "Akceptacja operacji"
            }
            """.trimIndent()
    )

    val title
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    val cardTitle
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "card_title"))

    /**
     * Built lazily once; callers pick the text with description.translate("MOBILE") or
     * description.translate("SMS").
     */
    val description by lazy { MobileAuthDescription(this) }

    /**
     * Each params value is passed through createPlainText before the request is built; the default
     * empty map sends no parameters.
     */
    class MobileAuthDescription(override val parent: TranslationNode) : NamedTranslationNode {

        /**
         * The child's name matches the JSON object key, and its parent is this map.
         */
        override val name: String = "description"


        // The key selects the authorization method entry, e.g. "MOBILE" or "SMS"
        fun translate(key: String, params: Map<String, String> = emptyMap()) =
            RichTranslationParser.parseOrFallback(TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))
    }

    val proceed
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "proceed"))

}
