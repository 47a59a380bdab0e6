/*
 * Provides the Polish texts for the operation-authorization step, whose JSON nests three groups:
 * buttons, description and error. Top-level keys are read by getters on this class. Each group is
 * a NamedTranslationNode subclass whose parent is this map, so its getters request keys inside
 * that group. Group objects are created lazily, once per Authorization instance, while every text
 * getter re-runs parseOrFallback on each read.
 */
package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class Authorization(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "activation.authorization"

    /**
     * In a raw string the \n in description.content stays a backslash followed by n, which the
     * JSON then reads as a newline escape. description.seconds carries a {{count}} placeholder
     * that Description.seconds fills.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "title": "Autoryzuj operację",
              "card_title": "Witamy!",
              "description": {
                "content": "Wpisz kod, który podaliśmy w wiadomości głosowej.\nBędziesz mógł ponowić połączenie za",
                "seconds": "{{count}} sek...",
                "fallback": "Wpisz kod, który podaliśmy w wiadomości głosowej."
              },
              "buttons": {
                "proceed": "Zatwierdź",
                "repeat_call": "Ponów Połączenie",
                "send_sms_again": "Wyślij jeszcze raz",
                "logout": "Wyloguj"
              },
              "error": {
                "title": "Nie udało się aktywować Twojej bankowości mobilnej",
                "description": "Spróbuj ponownie.",
                "retry": "Spróbuj ponownie"
              }
            }
        """.trimIndent()
    )

    val title: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    val cardTitle: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "card_title"))

    class Buttons(override val parent: TranslationNode) : NamedTranslationNode {
        // Calling buttons() returns the same instance as reading buttons, so both call styles
        // reach one object.
        operator fun invoke() = this

        override val name: String = "buttons"

        val logout: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "logout"))

        val proceed: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed"))

        val repeatCall: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "repeat_call"))

        val sendSmsAgain: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "send_sms_again"))
    }

    class Description(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "description"

        val content: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "content"))

        val fallback: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "fallback"))

        /**
         * Passes count as plain-text RichText under the param name "count", matching the {{count}}
         * placeholder in the seconds template. For example, seconds("30") sends key "seconds" with
         * count = createPlainText("30"). count is already a String, so toString() returns it
         * unchanged.
         */
        fun seconds(count: String): RichText {
            return parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(
                    this, "seconds", mapOf("count" to createPlainText(count.toString()))
                )
            )
        }

        /**
         * table, timeLeft and description are other names for content, seconds and fallback.
         */
        val table get() = content
        fun timeLeft(count: String) = seconds(count)
        val description get() = fallback
    }

    /**
     * Inside Authorization, the name Error refers to this nested class and not to kotlin.Error.
     */
    class Error(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "error"

        val description: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

        val retry: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "retry"))

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    val buttons: Buttons by lazy { Buttons(this) }

    val description: Description by lazy { Description(this) }

    val error: Error by lazy { Error(this) }

    /**
     * steps returns the Description group, and processResult returns the Error group.
     */
    val steps get() = description
    val processResult get() = error
}
