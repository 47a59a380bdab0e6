/*
 * Provides the Polish title, search hint and no-results message for picking a vehicle make, under
 * highways.vehicle_manufacturers. Each text is resolved by passing a SimpleRequest for this node
 * and its key to parseOrFallback with TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class VehicleManufacturersTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name = "highways.vehicle_manufacturers"
    /**
     * These are the same three keys as in the country and model maps. Only the node name and the
     * texts differ, so a shared key string is resolved per node.
     */
    override val translations = mapOf("pl" to """
        {
          "title": "Wybierz markę",
          "search_input_description": "Wyszukaj markę",
          "no_search_result": "Brak wyników wyszukiwania"
        }
    """.trimIndent())
    fun noSearchResult(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "no_search_result"))
    fun searchInputDescription(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "search_input_description"))
    fun title(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
}
