/*
 * Provides the Polish title, search field hint and empty-result message for choosing a vehicle's
 * registration country, under highways.vehicle_countries. Each accessor sends a SimpleRequest
 * naming this node and its key through parseOrFallback with TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class VehicleCountriesTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name = "highways.vehicle_countries"
    /**
     * no_search_result has the same text as in the manufacturer and model maps, but each map keeps
     * its own copy under its own node name.
     */
    override val translations = mapOf("pl" to """
        {
          "title": "Wybierz kraj rejestracji",
          "search_input_description": "Wyszukaj kraj",
          "no_search_result": "Brak wyników wyszukiwania"
        }
    """.trimIndent())
    fun noSearchResult(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "no_search_result"))
    fun searchInputDescription(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "search_input_description"))
    fun title(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
}
