/*
 * Provides the Polish texts shown when an entered SHA code fails validation, under "errors.sha":
 * one for a wrong length and one for disallowed characters. Both accessors send a fixed-key
 * SimpleRequest to TranslationResolver.parseOrFallback.
 */
package pl.dorlelor.square.lib.translations.errors

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ShaErrorTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name = "errors.sha"

    /**
     * The texts state the rules shown to the user: either the whole code or 8 of its characters,
     * and only the letters A to F and digits, with no special characters or spaces.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "field_invalid_length": "Wpisz cały kod SHA lub jego 8 znaków",
              "field_invalid_characters": "Możesz wprowadzić tylko litery od A do F oraz cyfry. Nie wprowadzaj znaków specjalnych i spacji."
            }
        """.trimIndent()
    )

    fun invalidCharacters() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "field_invalid_characters"),
    )

    fun invalidLength() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "field_invalid_length"),
    )
}
