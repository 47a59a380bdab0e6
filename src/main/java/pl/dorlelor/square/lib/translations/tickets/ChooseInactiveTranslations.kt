/*
 * Holds the Polish texts of the screen for choosing an inactive ticket, stored as JSON under the
 * map name "tickets.choose_inactive" and read through parseOrFallback.
 */
package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ChooseInactiveTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name = "tickets.choose_inactive"

    override val translations: Map<String, String> = mapOf(
        "pl" to """
{
  "screen_title": "Wybierz bilet",
  "header": "Nieskasowane"
}
""".trimIndent()
    )

    /**
     * Resolved through the default TranslationResolver on each read, using the key "screen_title".
     */
    val screenTitle: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "screen_title"))
}
