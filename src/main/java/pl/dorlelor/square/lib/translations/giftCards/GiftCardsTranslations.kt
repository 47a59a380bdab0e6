/*
 * Holds the Polish texts of an available-cards screen under a TranslationMap node named
 * "gift_cards.available". The top-level texts come from getters on this class. The two empty-state
 * prompts are nested NamedTranslationNode classes, reached through lazy properties, and their
 * names match the two JSON objects with the same keys. Every getter passes a SimpleRequest of its
 * node and key, with TranslationResolver, to parseOrFallback.
 */
package pl.dorlelor.square.lib.translations.giftCards

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class GiftCardsTranslations(parent: TranslationNode) : TranslationMap {
    override val parent = parent
    override val name: String = "gift_cards.available"

    class EmptyCategoriesPrompt(parent: TranslationNode) : NamedTranslationNode {
        override val parent = parent
        override val name: String = "empty_categories_prompt"

        fun getDescription(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

        fun getTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    class EmptyResultPrompt(parent: TranslationNode) : NamedTranslationNode {
        override val parent = parent
        override val name: String = "empty_result_prompt"

        fun getDescription(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

        fun getTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    fun getChooseCardButton(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "choose_card_button"))
    /**
     * Each prompt node is created on first access with this map as parent and is then reused.
     */
    val emptyCategoriesPrompt: EmptyCategoriesPrompt by lazy { EmptyCategoriesPrompt(this) }
    val emptyResultPrompt: EmptyResultPrompt by lazy { EmptyResultPrompt(this) }

    fun getSearchInputPlaceholder(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "search_input_placeholder"))
    /**
     * This getter has no key of its own. It returns the same text as the search placeholder, so
     * the "pl" JSON has no separate label entry.
     */
    fun getInputLabel(): RichText = getSearchInputPlaceholder()

    fun getTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    /**
     * Only "pl" is given. The nested objects must keep the same key names as the nested classes'
     * name fields, and their inner keys must match the getters' "title" and "description".
     */
    override val translations = mapOf(
        "pl" to """{
  "title": "Dostępne karty",
  "search_input_placeholder": "Wyszukaj karty",
  "empty_result_prompt": {
    "title": "Brak wyników wyszukiwania",
    "description": "Nie mamy dla Ciebie żadnej karty. Wpisz inną treść i spróbuj ponownie."
  },
  "empty_categories_prompt": {
    "title": "Brak kategorii",
    "description": "Nie mamy dla Ciebie żadnej kategorii"
  },
  "choose_card_button": "Wybierz"
}""",
    )
}
