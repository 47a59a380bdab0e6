/*
 * Keeps the Polish JSON for a failed PIN entry during activation and resolves each text on every
 * read. It does so through TranslationResolver.parseOrFallback with a SimpleRequest naming this
 * node and one key. Several members are aliases that return the same text as another member, so
 * renaming a key changes all of them.
 */
package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class EnterPinFailTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "activation.enter_pin_fail"


    /**
     * Each key in this JSON is read by exactly one getter below; close_button maps to closeButton,
     * so a rename must touch both.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "header": "Błędny kod PIN",
              "message": "Nie możemy aktywować aplikacji.",
              "infotip": "Jeśli nie pamiętasz Twojego obecnego PIN-u do aplikacji, zmień go w ustawieniach bankowości internetowej w sekcji Hasła i bezpieczeństwo.",
              "close_button": "Zacznij od nowa"
            }
            """.trimIndent()
    )

    val header
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))
    /**
     * Alias of header; the JSON has no separate error key.
     */
    val errorText get() = header

    val message
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

    val infotip
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "infotip"))

    val closeButton
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "close_button"))

    /** The texts under the names the PIN blockade result reads: the message, the infotip beside the red icon, close. */
    fun description() = message
    fun iconLabel() = infotip
    fun close() = closeButton
}
