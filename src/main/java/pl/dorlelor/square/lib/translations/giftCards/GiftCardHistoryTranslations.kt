/*
 * Supplies the texts of the gift card purchase history list from a Polish JSON table keyed by text
 * name. Each get method asks TranslationResolver for its key through parseOrFallback, passing this
 * map as the request's node. The second group of methods returns the same results under other
 * names, so callers can use either set.
 */
package pl.dorlelor.square.lib.translations.giftCards

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class GiftCardHistoryTranslations(parent: TranslationNode) : TranslationMap {
    /**
     * Returns the same instance, so a holder that exposes this map as a property can also be
     * called with parentheses and still yield this map.
     */
    operator fun invoke() = this
    override val parent = parent
    /**
     * Name reported with every request, since each getter passes this instance as the request's
     * node.
     */
    override val name = "gift_cards.history_list"

    /**
     * Holds only a "pl" entry; each top-level JSON key is the key a getter requests, e.g.
     * getSearch() asks for "search", whose Polish text is "Wyszukaj karty".
     */
    override val translations = mapOf(
        "pl" to """
{
  "title": "Historia zakupów",
  "show_more" : "Pokaż więcej",
  "empty_history" : "Nie znaleźliśmy żadnych kupionych przez Ciebie kart.",
  "in_progress" : "W trakcie realizacji",
  "search": "Wyszukaj karty",
  "empty_search" : "Brak wyników dla tej frazy."
}""".trimIndent()
    )


    fun getTitle(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    fun getEmptyHistory(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "empty_history"))

    fun getInProgress(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "in_progress"))

    fun getSearch(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "search"))

    fun getEmptySearch(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "empty_search"))

    /** The history list's names for the same texts. */
    fun title(): RichText = getTitle()
    /**
     * Each alias only forwards, so changing the key in a get method changes both names at once.
     */
    fun searchHint(): RichText = getSearch()
    fun noItems(): RichText = getEmptyHistory()
    fun noSearchResults(): RichText = getEmptySearch()
    fun inProgress(): RichText = getInProgress()

}
