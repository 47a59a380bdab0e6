/*
 * Holds the Polish JSON for entering a new login pattern, with one nested "validation" object
 * reached through the lazily created NewPatternValidation child. Each text getter builds a
 * SimpleRequest of its node and key and passes it to TranslationResolver.parseOrFallback on every
 * read. The closing aliases give alternate names for existing texts.
 */
package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class NewPatternTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "activation.new_pattern"


    /**
     * The minimum length of 8 is stated only in this text; nothing here checks it.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "card_title": "Logowanie",
              "title": "Wprowadź swój wzór",
              "description": "Tym wzorem bedziesz się logował do aplikacji",
              "validation": {
                "pattern_min_length": "Podany wzór jest za krótki. Powinien miec co najmniej 8 znaków"
              }
            }
            """.trimIndent()
    )

    val cardTitle
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "card_title"))

    val title
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    val description
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

    val validation by lazy { NewPatternValidation(this) }

    class NewPatternValidation(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "validation"


        val patternMinLength
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "pattern_min_length"))
        /**
         * invalid is the min-length message, since the JSON has no other validation text.
         */
        val invalid get() = patternMinLength
    }

    val errors get() = validation
    /**
     * label and note both return the description text, while errors returns the validation node.
     */
    val label get() = description
    val note get() = description
}
