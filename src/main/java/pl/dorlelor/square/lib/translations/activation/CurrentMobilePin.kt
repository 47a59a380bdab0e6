/*
 * Polish title, card title and description for the step that asks for the current mobile PIN, each
 * read anew through parseOrFallback with TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class CurrentMobilePin(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "activation.current_mobile_pin"

    /**
     * The \n\n in description sits inside a raw string, so the text holds literal backslash-n
     * pairs. The JSON decodes these as two newline escapes, placing two newline characters between
     * the two paragraphs.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "title": "Wpisz Twój obecny kod PIN",
              "card_title": "Witamy!",
              "description": "Masz już nadany kod PIN do zatwierdzania operacji w bankowości mobilnej. Wpisz go, aby potwierdzić aktywację aplikacji.\n\nJeśli nie pamiętasz Twojego obecnego PIN-u do aplikacji, zmień go w ustawieniach bankowości internetowej w sekcji Hasła i bezpieczeństwo."
            }
        """.trimIndent()
    )

    val cardTitle: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "card_title"))

    val description: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

    val title: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
}
