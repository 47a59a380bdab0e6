/*
 * Supplies the legal note home screen's title: a JSON map with only a "pl" entry, registered under
 * this node's name, and one getter that asks TranslationResolver for the "title" key of this node.
 */
package pl.dorlelor.square.lib.translations.legalNote

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class LegalNoteHome(override val parent: TranslationNode) : TranslationMap {

    override val name = "legal_note.home"

    override val translations = mapOf(
        "pl" to """
            {
              "title": "Nota prawna"
            }
        """.trimIndent()
    )

    /**
     * Builds a new SimpleRequest on every read and keeps no result, so each access asks the
     * resolver again.
     */
    val title: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))

}
