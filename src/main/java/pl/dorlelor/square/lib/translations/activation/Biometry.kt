/*
 * Polish texts for the biometry offer step. card_title, description and a buttons group are read
 * through getters that call parseOrFallback with TranslationResolver on each read. The variant
 * keys title_TOUCH_ID, title_FACE_ID, TOUCH_ID and FACE_ID have no getter and are reached through
 * translate by their key string.
 */
package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class Biometry(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "activation.biometry"

    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "title_TOUCH_ID": "Chcesz używać biometrii?",
              "title_FACE_ID": "Chcesz używać FaceID?",
              "card_title": "Użyj biometrii",
              "TOUCH_ID": "Biometria umożliwia szybkie logowanie do aplikacji za pomocą funkcji skanowania odcisku palca zapisanego w pamięci telefonu",
              "FACE_ID": "Face ID umożliwia szybkie logowanie do aplikacji za pomocą funkcji mapowania twarzy, zapisanego w pamięci telefonu",
              "description": "Po aktywacji usługi nadal masz możliwość logowania za pomocą zdefiniowanego wcześniej hasła bądź wzoru graficznego.",
              "buttons": {
                "enable": "Włącz",
                "cancel": "Nie, dziękuję"
              }
            }
        """.trimIndent()
    )

    /**
     * Unlike the getters, this uses RichTranslationParser. params defaults to an empty map, so
     * translate("FACE_ID") sends the key with no substitutions. The caller can build the key, e.g.
     * "title_" + "TOUCH_ID" gives title_TOUCH_ID.
     */
    fun translate(key: String, params: Map<String, RichText> = emptyMap()): RichText =
        parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, key, params))

    val cardTitle: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "card_title"))

    val description: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

    class Buttons(override val parent: TranslationNode) : NamedTranslationNode {
        // buttons() returns the same lazily created instance as reading buttons.
        operator fun invoke() = this

        override val name: String = "buttons"

        val cancel: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "cancel"))

        val enable: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "enable"))
        // primary is the enable text, and secondary is the cancel text.
        val primary get() = enable
        val secondary get() = cancel
    }

    val buttons: Buttons by lazy { Buttons(this) }
}
