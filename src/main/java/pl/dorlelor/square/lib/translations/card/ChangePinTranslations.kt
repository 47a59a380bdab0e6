/*
 * Serves the card PIN-change screen's texts. They are Polish strings in JSON, read through getters
 * that pass this map or a nested node plus a key to TranslationResolver.parseOrFallback and get
 * back a RichText. The header and description sit at the top level and are read straight from this
 * map. Accessibility, buttons and labels are nested nodes whose names equal their JSON object
 * keys; each is built once on first access with this map as parent. Getters are plain methods and
 * resolve again on every call.
 */
package pl.dorlelor.square.lib.translations.card

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ChangePinTranslations internal constructor(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "card.change_pin"

    /**
     * Keys here must match those the getters request at the same nesting. hide_pin and
     * hide_repeat_pin carry the same text, as do the two show keys, yet each is reached through
     * its own getter. trimIndent strips the raw string's shared indentation.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "accessibility": {
                "hide_pin": "Ukryj pin",
                "hide_repeat_pin": "Ukryj pin",
                "show_pin": "Pokaż pin",
                "show_repeat_pin": "Pokaż pin"
              },
              "buttons": {
                "proceed": "Zatwierdź"
              },
              "description": "Ustaw nowy kod PIN dla swojej karty. Pamiętaj aby unikać łatwych do odgadnięcia kombinacji jak Twój rok urodzenia, czy ciągi powtarzających się liczb (np. 0000).",
              "header": "Zmiana kodu PIN",
              "labels": {
                "pin": "Nowy kod PIN",
                "repeat_pin": "Potwierdź kod PIN"
              }
            }
        """.trimIndent()
    )

    /**
     * Built on the first read and reused afterwards.
     */
    val accessibility by lazy { Accessibility(this) }

    val buttons by lazy { Buttons(this) }

    /**
     * Requested with no arguments, since this text has no placeholder.
     */
    fun getDescription(): RichText {
        return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))
    }

    fun getHeader(): RichText {
        return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))
    }

    val labels by lazy { Labels(this) }

    /**
     * Node for the accessibility object. Each getter requests one of its four keys.
     */
    class Accessibility(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "accessibility"

        fun getHidePin(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "hide_pin"))
        }

        fun getHideRepeatPin(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "hide_repeat_pin"))
        }

        fun getShowPin(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "show_pin"))
        }

        fun getShowRepeatPin(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "show_repeat_pin"))
        }
    }

    class Buttons(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Returns the node itself, so buttons() and buttons give the same instance.
         */
        operator fun invoke() = this

        override val name: String = "buttons"

        fun getProceed(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "proceed"))
        }
    }

    /**
     * Node for the labels object, which holds the texts for the PIN and repeat-PIN fields.
     */
    class Labels(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "labels"

        fun getPin(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "pin"))
        }

        fun getRepeatPin(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "repeat_pin"))
        }
    }
}
