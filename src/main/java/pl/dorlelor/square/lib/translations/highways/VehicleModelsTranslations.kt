/*
 * Holds the Polish title, search hint, no-results message and validation error for picking a
 * vehicle model, under highways.vehicle_models. Each accessor resolves one key through
 * parseOrFallback with TranslationResolver and a SimpleRequest naming this node.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class VehicleModelsTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name = "highways.vehicle_models"
    /**
     * error_validation has the same text as title, but it is a separate key, so either text can
     * change without the other.
     */
    override val translations = mapOf("pl" to """
        {
          "title": "Wybierz model",
          "search_input_description": "Wyszukaj model",
          "no_search_result": "Brak wyników wyszukiwania",
          "error_validation": "Wybierz model"
        }
    """.trimIndent())
    /**
     * Reads error_validation, the message asking the user to choose a model.
     */
    fun errorValidation(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "error_validation"))
    fun noSearchResult(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "no_search_result"))
    fun searchInputDescription(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "search_input_description"))
    fun title(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
}
