/*
 * Holds the Polish texts for the parking city picker under the name parking.cities and exposes one
 * RichText getter per JSON key. Each getter sends a SimpleRequest on this map itself through
 * parseOrFallback with TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class Cities2(override val parent: TranslationNode) : TranslationMap {
    override val name = "parking.cities"

    /**
     * This string ends with a blank line, which trimIndent removes. The + "\n" then adds one
     * newline back, so the stored text ends with "}\n" instead of a bare brace.
     */
    override val translations = mapOf(
        "pl" to """
{
  "screen_title": "Wybierz miasto",
  "last_selected_city": "Ostatnio wybrane",
  "search_text": "Wyszukaj miasto",
  "select_city": "Wybierz miasto",
  "no_search_result": "Brak wyników wyszukiwania."
}
""".trimIndent() + "\n"
    )

    /**
     * The keys are flat, so no nested node is needed. Each read rebuilds its request.
     */
    val lastSelectedCity: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "last_selected_city"))
    val noSearchResult: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "no_search_result"))
    val screenTitle: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "screen_title"))
    val searchText: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "search_text"))
    val selectCity: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "select_city"))
}
