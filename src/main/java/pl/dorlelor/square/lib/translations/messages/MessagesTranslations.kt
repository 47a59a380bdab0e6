/*
 * Holds the Polish texts for a message list screen as one JSON string and exposes each text as a
 * property. The outer class is a translation map named "messages.messages_list". The "search" and
 * "validation_error" objects inside that JSON are reached through two nested nodes, whose parent
 * is the outer map and whose names equal those object keys. Every text property is a getter that
 * builds a SimpleRequest from its node and a key, then passes it with TranslationResolver to
 * parseOrFallback. Nothing is stored, so each read resolves the text again.
 */
package pl.dorlelor.square.lib.translations.messages

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class MessagesTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name = "messages.messages_list"
    /**
     * Only one language entry, keyed "pl", is supplied. trimIndent strips the indentation shared
     * by the raw string's lines, so the JSON text no longer carries the source code's leading
     * spaces.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "title": "Wiadomości",
              "tab_title_received": "Odebrane",
              "tab_title_sent": "Wysłane",
              "new_message": "Napisz wiadomość",
              "list_title_received": "Wiadomości odebrane",
              "list_title_sent": "Wiadomości wysłane",
              "filter": "Filtruj",
              "change_filter": "Zmień filtry",
              "clear_filters": "Wyczyść filtry ({{counter}})",
              "search": {
                "by_title": "Tytuł wiadomości",
                "by_sha": "SHA",
                "by_title_prompt": "Wpisz tytuł wiadomości",
                "by_sha_prompt": "Wpisz kod SHA",
                "tooltip_title": "Możesz wyszukać wiadomość po kodzie SHA-256 lub tytule wiadomości",
                "tooltip_message": "Kod SHA-256 to unikalny identyfikator, który otrzymasz z każdym ważnym dokumentem (np. regulamin usługi, tabela opłat czy komunikat o zmianach). Kod ten nigdy nie ulega zmianie i jest gwarancją niezmienności i autentyczności dokumentu, który otrzymujesz w formie elektronicznej."
              },
              "validation_error": {
                "minimum_2_characters": "Wpisz min. 2 znaki z tytułu wiadomości"
              },
              "no_messages": "Nie masz tu jeszcze żadnych wiadomości",
              "no_messages_with_filters": "Nie znaleźliśmy żadnych wiadomości. Spróbuj ponownie.",
              "show_more": "Pokaż więcej"
            }

        """.trimIndent()
    )

    /**
     * Node for the "validation_error" object of the JSON. Its name must stay equal to that object
     * key, and its parent is the map that owns the JSON.
     */
    class ValidationErrorTranslations(override val parent: TranslationNode) :
        NamedTranslationNode {
        override val name = "validation_error"
        // The key is given relative to this node, so it names the entry inside validation_error
        // rather than a top-level key.
        val minimum2CharactersText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "minimum_2_characters"))
    }

    /**
     * The node is built once per MessagesTranslations, on first read, and then reused. Passing
     * this makes the map its parent.
     */
    val validationError by lazy { ValidationErrorTranslations(this) }

    /**
     * Node for the "search" object. Each of its six getters reads one key of that object; for
     * example, shaText requests "by_sha" and tooltipMessageText requests "tooltip_message".
     */
    class SearchTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "search"
        val titleText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "by_title"))
        val shaText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "by_sha"))
        val titlePromptText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "by_title_prompt"))
        val shaPromptText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "by_sha_prompt"))
        val tooltipTitleText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tooltip_title"))
        val tooltipMessageText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tooltip_message"))
    }

    /**
     * Like validationError, this node is created lazily once per instance, with this map as its
     * parent.
     */
    val search by lazy { SearchTranslations(this) }
    /**
     * The top-level getters name keys directly under the map's JSON root. Each access builds a
     * fresh request and calls parseOrFallback again.
     */
    val titleText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    val tabTitleReceivedText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tab_title_received"))
    val tabTitleSentText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tab_title_sent"))
    val newMessageText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "new_message"))
    val listTitleReceivedText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "list_title_received"))
    val listTitleSentText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "list_title_sent"))
    val filterText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "filter"))

    val changeFilterText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "change_filter"))
    val noMessagesText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "no_messages"))
    val noMessagesWithFiltersText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "no_messages_with_filters"))

}
