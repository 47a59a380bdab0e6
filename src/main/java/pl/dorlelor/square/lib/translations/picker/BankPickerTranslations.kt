/*
 * Supplies the "picker.bank" texts: a screen title, a search prompt, a hint to type three
 * characters and a no-match message. Four getters resolve the JSON keys. A second set of names
 * forwards to them, and texts returns the map itself so callers can chain through it.
 */
package pl.dorlelor.square.lib.translations.picker

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class BankPickerTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name = "picker.bank"

    /** The picker's texts under the names the bank picker reads (texts.title, searchLabel, resultsHeader, initialHeader). */
    val texts get() = this
    /**
     * These aliases are getters without backing fields, so declaring them above translations and
     * the getters they call does not depend on initialization order. Their type is inferred as
     * RichText.
     */
    val title get() = screenTitle
    val searchLabel get() = searchPrompt
    /**
     * resultsHeader returns the no-match message rather than a list header, and initialHeader
     * returns the three-character hint.
     */
    val resultsHeader get() = searchNoMatches
    val initialHeader get() = fillSearchQuery

    // The Polish text uses combining diacritical marks rather than precomposed letters.
    override val translations = mapOf(
        "pl" to "{\n  \"fill_search_query\": \"Wpisz 3 znaki, aby wyszukac\u0301 bank\",\n  \"screen_title\": \"Bank odbiorcy\",\n  \"search_no_matches\": \"Na Twojej lis\u0301cie nie ma banko\u0301w, kto\u0301rzy odpowiadaja\u0328 wyszukiwanym frazom\",\n  \"search_prompt\": \"Wyszukaj bank odbiorcy\"\n}"
    )

    val fillSearchQuery: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "fill_search_query"))

    val screenTitle: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "screen_title"))

    val searchNoMatches: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "search_no_matches"))

    val searchPrompt: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "search_prompt"))

}
