/*
 * Holds the single Polish title for the vehicle category picker under highways.vehicle_categories.
 * It resolves that title through parseOrFallback with a SimpleRequest for this node.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class VehicleCategoriesTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name = "highways.vehicle_categories"
    override val translations = mapOf("pl" to """
        {
          "title": "Wybierz kategorię"
        }
    """.trimIndent())
    /**
     * Builds a new request on each call, and the key string must equal the JSON key exactly.
     */
    fun title(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
}
