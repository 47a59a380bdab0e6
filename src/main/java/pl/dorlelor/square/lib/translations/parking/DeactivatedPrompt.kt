/*
 * Holds the Polish texts for the inactive-service prompt as a flat JSON string for "pl". It
 * exposes one RichText getter per key, and each getter sends a SimpleRequest on this map through
 * parseOrFallback with TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DeactivatedPrompt(override val parent: TranslationNode) : TranslationMap {
    override val name = "parking.deactivated_prompt"

    /**
     * trimIndent drops the leading and trailing blank lines, and + "\n" appends a single newline,
     * so the stored string ends with "}\n".
     */
    override val translations = mapOf(
        "pl" to """
{
  "activate_parking": "Aktywuj usługę",
  "header": "Usługa nieaktywna",
  "info": "Ograniczyliśmy usługę Parkingi. Nadal możesz zobaczyć historię parkowania. W ustawieniach możesz sprawdzić jak złożyć reklamację (sekcja Reklamacje). Jeśli chcesz sprawnie parkować, aktywuj ponownie usługę."
}
""".trimIndent() + "\n"
    )

    /**
     * The getters are recomputed on every read, and each key names a root-level JSON entry.
     */
    val activateParking: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "activate_parking"))
    val header: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
    val info: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info"))
}
