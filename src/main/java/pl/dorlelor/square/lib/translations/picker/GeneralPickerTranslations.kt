/*
 * Holds the Polish JSON of the "picker.general" node, which has a single "location_button" key,
 * and a typed getter for it.
 */
package pl.dorlelor.square.lib.translations.picker

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class GeneralPickerTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name = "picker.general"

    override val translations = mapOf(
        "pl" to """
        {
          "location_button": "Zezwól na dostęp do lokalizacji"
        }
        """.trimIndent()
    )

    /**
     * Resolved again on each read. The key must match the JSON entry exactly whenever either one
     * is renamed.
     */
    val locationButton: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "location_button"))

}
