/*
 * Supplies the texts of the document list screen from its own Polish bundle: title, filter, search
 * controls, tooltip, empty and no-result messages, and each row's validity line. The top-level
 * getters and the nested nodes all build a TranslationRequest.SimpleRequest that names their own
 * node and a key, plus placeholder values wrapped by createPlainText, and pass it to
 * parseOrFallback with TranslationResolver. Children exposed through by lazy are created once,
 * with this map as parent. By contrast, list() and item(index) build new objects on every call, so
 * that each row carries its own index. Nested node names mirror nested objects of the bundle, such
 * as "item_description" and "tooltip".
 */
package pl.dorlelor.square.lib.translations.document

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Holds its own bundle in translations. The classes nested below carry no texts; they only name
 * sub-objects under this map.
 */
class DocumentListTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "document.list"

    /**
     * In the pl bundle this reads as having no documents yet. It is the message for an empty list,
     * as opposed to a search that found nothing.
     */
    fun getEmptyListDescription() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "empty_list_description"))

    fun getFilter() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "filter"))

    val itemDescription by lazy { ItemDescriptionTranslations(this) }

    class ItemDescriptionTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "item_description"

        /**
         * Fills the single {{from}} placeholder of "from", which gives "Data obowiązywania: od
         * {{from}}". This is the form for a row whose validity has no end date.
         */
        fun getFrom(from: String) = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this,
                "from",
                mapOf("from" to createPlainText(from.toString()))
            )
        )

        /**
         * Both dates come formatted by the caller and fill "from_to". The map keys must match its
         * {{from}} and {{to}} placeholders.
         */
        fun getFromTo(from: String, to: String) = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this,
                "from_to",
                mapOf("from" to createPlainText(from.toString()), "to" to createPlainText(to.toString()))
            )
        )
    }

    /**
     * The key is the singular "no_document_found", which is the message for a search with no
     * match. The name of this method differs from that key.
     */
    fun getNoDocumentsFound() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "no_document_found"))

    val searchLabel by lazy { SearchLabelTranslations(this) }

    /**
     * Holds the input prompts ("Wpisz nazwę dokumentu", "Wpisz kod SHA"). They use the same two
     * keys as search_type, but they are requested on a different node, so they resolve to
     * different texts.
     */
    class SearchLabelTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "search_label"

        fun getByName() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "by_name"))

        fun getBySha() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "by_sha"))
    }

    val searchType by lazy { SearchTypeTranslations(this) }

    /**
     * Holds the names of the two search modes ("Nazwa dokumentu", "SHA"), which sit under the
     * "search_type" object of the bundle.
     */
    class SearchTypeTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "search_type"

        fun getByName() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "by_name"))

        fun getBySha() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "by_sha"))
    }

    fun getSectionTitle() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "section_title"))

    /** The search field's placeholder ("search_field"); no bundle holds it, the server's texts fill it. */
    val searchField by lazy { SearchFieldTranslations(this) }

    class SearchFieldTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "search_field"

        /**
         * A computed getter, so each read builds a new request. Its node name "search_field" has
         * no matching object in the bundle below.
         */
        val placeholder get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "placeholder"))
    }

    /** A document row's subheading by its position ("list" > "item", {{index}}); no bundle holds it, the server's texts fill it. */
    fun list() = ItemListTranslations(this)

    /**
     * Sits between the list map and the row nodes, so a row request is made on an "item" node
     * whose parent is "list".
     */
    class ItemListTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "list"

        // Creates a new row node on every call, with no caching. For example, item(2) and item(3)
        // are separate objects with their own index.
        fun item(index: Int) = ItemTranslations(this, index)
    }

    /**
     * index is private and only title reads it. The row number therefore comes from whoever called
     * item(index).
     */
    class ItemTranslations(override val parent: TranslationNode, private val index: Int) : NamedTranslationNode {

        override val name: String = "item"

        /**
         * The row's index goes in as plain text under the "index" key. For example,
         * item(2).title() requests "title" with {"index" to "2"}.
         */
        fun title() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "title", mapOf("index" to createPlainText(index.toString())))
        )
    }

    /**
     * Created once, on first access. The "tooltip" object in the bundle supplies its "title" and
     * "message".
     */
    val tooltip by lazy { TooltipTranslations(this) }

    class TooltipTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "tooltip"

        fun getMessage() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))

        fun getTitle() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * Uses the same key "title" as TooltipTranslations.getTitle, but it is requested on this node
     * rather than on the tooltip child. Here it resolves to "Dokumenty".
     */
    fun getTitle() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    /**
     * Only a "pl" entry exists, kept as a raw JSON string with the common indentation removed by
     * trimIndent. The objects nested inside it line up with the names of the child nodes above.
     */
    override val translations: Map<String, String> = mapOf(
            "pl" to """
                {
                  "title": "Dokumenty",
                  "section_title": "Lista dokumentów",
                  "filter": "Filtruj",
                  "search_type": {
                    "by_name": "Nazwa dokumentu",
                    "by_sha":  "SHA"
                  },
                  "search_label": {
                    "by_name": "Wpisz nazwę dokumentu",
                    "by_sha":  "Wpisz kod SHA"
                  },
                  "tooltip": {
                    "title": "Możesz wyszukać dokument po kodzie SHA-256 lub nazwie dokumentu",
                    "message": "Kod SHA-256 to unikalny identyfikator, który otrzymasz z każdym ważnym dokumentem (np. regulamin usługi, tabela opłat czy komunikat o zmianach). Kod ten nigdy nie ulega zmianie i jest gwarancją niezmienności i autentyczności dokumentu, który otrzymujesz w formie elektronicznej"
                  },
                  "clear_filters": "Wyczyść filtry ({{counter}})",
                  "empty_list_description": "Nie posiadasz jeszcze żadnych dokumentów",
                  "item_description": {
                    "from": "Data obowiązywania: od {{from}}",
                    "from_to": "Data obowiązywania: od {{from}} do {{to}}"
                  },
                  "no_document_found": "Nie znaleźliśmy żadnych dokumentów. Spróbuj ponownie."
                }
            """.trimIndent()
        )
}
