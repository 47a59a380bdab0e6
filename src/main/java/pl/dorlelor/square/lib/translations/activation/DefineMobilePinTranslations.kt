/*
 * Holds the Polish JSON texts for setting a mobile PIN under the node name
 * "activation.define_mobile_pin". Each text is exposed as a property whose getter builds a
 * SimpleRequest for this node and one JSON key. It then hands that request to
 * TranslationResolver.parseOrFallback on every read.
 */
package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DefineMobilePinTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "activation.define_mobile_pin"


    /**
     * Only a "pl" entry exists here, and each JSON key must match the key string one of the
     * getters below passes.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "title": "Nadaj kod PIN",
              "card_title": "Witamy!",
              "description": "Ustaw kod PIN do zatwierdzania operacji realizowanych w bankowości mobilnej"
            }
            """.trimIndent()
    )

    val title
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    val cardTitle
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "card_title"))

    val description
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

    /**
     * Alias that returns the same text as cardTitle, resolved again on each read.
     */
    val tagline get() = cardTitle
}
