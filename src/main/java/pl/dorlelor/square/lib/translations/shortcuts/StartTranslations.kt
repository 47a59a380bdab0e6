/*
 * Holds the start screen's shortcut texts as a translation map. Its single getter resolves key
 * new_shortcut through parseOrFallback on every read.
 */
package pl.dorlelor.square.lib.translations.shortcuts

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class StartTranslations(
    override val parent: TranslationNode
) : TranslationMap {

    /**
     * The name of a sibling map to shortcuts.home, which keeps its own new_shortcut text ("Dodaj
     * skrót").
     */
    override val name: String = "shortcuts.start"

    /**
     * No value is stored, so each access builds a fresh request.
     */
    val newShortcut get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "new_shortcut"))

    /** The add-shortcut card's title on the start screen (the shortcut mapper's newShortcut().title()). */
    fun title() = newShortcut

    /**
     * Only a pl bundle is provided, and trimIndent strips the raw string's common indentation.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
        {
          "blik": "BLIK",
          "parking": "Parkowanie",
          "new_shortcut": "Dodaj skrót"
        }
    """.trimIndent()
    )
}
