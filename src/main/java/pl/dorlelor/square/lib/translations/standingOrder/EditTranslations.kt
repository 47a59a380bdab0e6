/*
 * Exposes the Polish texts of the standing-order edit flow as RichText properties.
 * EditTranslations is the root map named "standing_order.edit" and holds its texts as one JSON
 * string per language code. Each nested class is a child node whose name equals a JSON object key
 * and whose parent is the root, so a SimpleRequest built from a node and a key points at one
 * nested entry. Child nodes are built lazily once and then reused. Every text getter calls
 * parseOrFallback through TranslationResolver again on each read, with nothing cached here.
 */
package pl.dorlelor.square.lib.translations.standingOrder

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class EditTranslations(override val parent: TranslationNode): TranslationMap {
    override val name = "standing_order.edit"
    /**
     * Keyed by language code, with only "pl" present. The nested object keys (buttons, labels,
     * picker_labels, result_executed, summary) stay equal to the name fields of the nested
     * classes, so each node's lookups line up with its JSON object.
     */
    override val translations: Map<String, String> = mapOf("pl" to "{\n  \"buttons\": {\n    \"confirm\": \"Zapisz zmiany\"\n  },\n  \"labels\": {\n    \"start_date\": \"Najbliższa płatność\"\n  },\n  \"picker_labels\": {\n    \"end_date\": \"Data końcowa\",\n    \"start_date\": \"Najbliższa płatność\"\n  },\n  \"result_executed\": {\n    \"info\": \"Poprawnie zmieniłeś dane swojego zlecenia stałego.\",\n    \"message\": \"Zmiana danych zlecenia stałego\"\n  },\n  \"summary\": {\n    \"description\": \"Sprawdź ponownie wprowadzone dane przed wprowadzeniem zmian do zlecenia stałego.\",\n    \"header\": \"Podsumowanie zmian zlecenia stałego\",\n    \"title\": \"Edycja zlecenia stałego\"\n  },\n  \"title\": \"Edycja zlecenia stałego\"\n}")

    /**
     * Lazy delegation builds each child on first read, passing this root as parent; later reads
     * return the same instance.
     */
    val buttons: ButtonsTranslations by lazy { ButtonsTranslations(parent = this) }
    val labels: LabelsTranslations by lazy { LabelsTranslations(parent = this) }
    val pickerLabels: PickerLabelsTranslations by lazy { PickerLabelsTranslations(parent = this) }
    val resultExecuted: ResultExecutedTranslations by lazy { ResultExecutedTranslations(parent = this) }
    val summary: SummaryTranslations by lazy { SummaryTranslations(parent = this) }
    /**
     * Resolves the top-level "title" key against the root node itself rather than a child.
     */
    val title: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

    class ButtonsTranslations(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "buttons"
    
        val confirm: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "confirm"))
    }

    class LabelsTranslations(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "labels"
    }

    /**
     * The JSON also has start_date under labels, but startDate here sends this node, so it is
     * resolved under picker_labels.
     */
    class PickerLabelsTranslations(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "picker_labels"
    
        val endDate: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "end_date"))
        val startDate: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "start_date"))
    }

    /**
     * Resolves the two keys of the result_executed object.
     */
    class ResultExecutedTranslations(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "result_executed"
    
        val info: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "info"))
        val message: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message"))

        /** The result screen's headline and text, as the edit result mapper calls them. */
        fun title() = message
        /**
         * Returns the same value as reading info, so each call resolves the key again.
         */
        fun subtitle() = info
    }

    /**
     * Its title is a separate entry from the root's title, because the request carries this node
     * rather than the root.
     */
    class SummaryTranslations(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "summary"
    
        val description: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "description"))
        val header: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))
        val title: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
    }
}
