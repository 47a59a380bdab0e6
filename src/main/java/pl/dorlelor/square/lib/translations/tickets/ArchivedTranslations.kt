/*
 * Supplies the single Polish title of the archived tickets screen, stored as a one-key JSON
 * document under the map name "tickets.archived" and read through parseOrFallback with the default
 * TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ArchivedTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name = "tickets.archived"

    override val translations: Map<String, String> = mapOf(
        "pl" to """
{
  "title": "Bilety archiwalne"
}
""".trimIndent()
    )

    /**
     * Resolved again on every read; the function below returns this same value in call form.
     */
    val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    /** The same text in the call form the archived tickets screen reads. */
    fun title(): RichText = title
}
