/*
 * Provides the Polish texts of the standing-order list screen, its delete dialog, the delete
 * result and the item statuses, rooted at the map "standing_order.list". Plain texts are property
 * getters. The frequency, next-payment and accessibility-label texts are functions that send a
 * placeholder map, each value wrapped with createPlainText, alongside the key in a SimpleRequest.
 * Nested JSON objects become lazily created child nodes with this root as parent. Several members
 * are aliases that forward to others, and every lookup goes through parseOrFallback and
 * TranslationResolver on each call.
 */
package pl.dorlelor.square.lib.translations.standingOrder

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ListTranslations(override val parent: TranslationNode): TranslationMap {
    override val name = "standing_order.list"
    /**
     * The "frequency" and "next_realization_date" entries hold {{frequency}} and {{date}}
     * placeholders. The map keys sent by getFrequency and getNextRealizationDate use exactly those
     * names.
     */
    override val translations: Map<String, String> = mapOf("pl" to "{\n  \"add_new_button_text\": \"Dodaj nowe zlecenie stałe\",\n  \"delete_dialog\": {\n    \"delete_cancel\": \"Nie\",\n    \"delete_confirm\": \"Tak\",\n    \"delete_text\": \"Czy na pewno chcesz usunąć zlecenie stałe?\",\n    \"delete_title\": \"Usuwanie zlecenia stałego\"\n  },\n  \"delete_success\": {\n    \"delete_success_button\": \"Przejdź do listy zleceń\",\n    \"delete_success_text\": \"Twoje zlecenie stałe zostało usunięte z listy.\",\n    \"delete_success_title\": \"Zlecenie zostało usunięte\"\n  },\n  \"empty_list_text\": \"Tu będzie widoczna lista Twoich zleceń stałych\",\n  \"frequency\": \"Co {{frequency}}\",\n  \"header\": \"Twoje zlecenia stałe\",\n  \"item\": {\n    \"status_REJECTED\": \"Odrzucone\",\n    \"status_SUSPENDED\": \"Zawieszone\"\n  },\n  \"next_realization_date\": \"Najbliższa płatność {{date}}\",\n  \"title\": \"Zlecenia stałe\"\n}")

    val addNewButtonText: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "add_new_button_text"))
    val emptyListText: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "empty_list_text"))

    /**
     * Example: getFrequency("miesiąc") sends the key "frequency" with the map frequency ->
     * createPlainText("miesiąc"). That map supplies the value for the {{frequency}} placeholder in
     * "Co {{frequency}}".
     */
    @Suppress("FunctionName")
    fun getFrequency(frequency: String) = parseOrFallback(
     TranslationResolver, SimpleRequest(this, "frequency", mapOf("frequency" to createPlainText(frequency.toString())))

    )

    val deleteDialog: DeleteDialogTranslations by lazy { DeleteDialogTranslations(parent = this) }
    /**
     * states returns this same lazily built node, so both names share one instance.
     */
    val deleteSuccess: DeleteSuccessTranslations by lazy { DeleteSuccessTranslations(parent = this) }
    /** The list flow's result screen (the deletion's success), as its screen config reads it. */
    val states get() = deleteSuccess
    /**
     * Holds the status texts; statuses returns this same instance.
     */
    val item: ItemTranslations by lazy { ItemTranslations(parent = this) }
    /** The list item's texts under the names the standing order list mapper reads. */
    val statuses get() = item
    /**
     * intervalTitle and realizationDate only forward to getFrequency and getNextRealizationDate,
     * so they build identical requests.
     */
    fun intervalTitle(frequency: String) = getFrequency(frequency)
    fun realizationDate(date: String) = getNextRealizationDate(date)
    /** The list items' accessibility texts; no bundle holds them, the server's texts fill them. */
    val accessibilityLabels: AccessibilityLabelsTranslations by lazy { AccessibilityLabelsTranslations(parent = this) }
    /** [accessibilityLabels] in the call form the scheduled-payments mapper uses (itemLabel().atPosition(index)). */
    fun itemLabel() = accessibilityLabels

    /** label(index): the item's description with its position in the list ({{index}}). */
    class AccessibilityLabelsTranslations(override val parent: TranslationNode): NamedTranslationNode {
        /**
         * The "label" request carries an index placeholder. The Int is first turned into its
         * decimal string, so 3 becomes "3" before createPlainText wraps it.
         */
        override val name = "accessibility_labels"

        fun label(index: Int) = parseOrFallback(
            TranslationResolver, SimpleRequest(this, "label", mapOf("index" to createPlainText(index.toString())))
        )

        /**
         * Forwards to label with the same index, giving the call a second name.
         */
        fun atPosition(index: Int) = label(index)
    }
    val header: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))

    /**
     * The date arrives as an already formatted String. It is not reformatted here, only wrapped
     * with createPlainText and sent as the {{date}} value of "next_realization_date".
     */
    @Suppress("FunctionName")
    fun getNextRealizationDate(date: String) = parseOrFallback(
     TranslationResolver, SimpleRequest(this, "next_realization_date", mapOf("date" to createPlainText(date.toString())))

    )
    /**
     * Root-level title, a separate entry from any nested key of the same name because the request
     * carries this root.
     */
    val title: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

    /**
     * Mirrors the delete_dialog object; all four of its keys are read under this node.
     */
    class DeleteDialogTranslations(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "delete_dialog"
    
        val deleteCancel: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete_cancel"))
        val deleteConfirm: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete_confirm"))
        val deleteText: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete_text"))
        val deleteTitle: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete_title"))
    }

    /**
     * Mirrors the delete_success object and reads its three keys under this node.
     */
    class DeleteSuccessTranslations(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "delete_success"
    
        val deleteSuccessButton: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete_success_button"))
        val deleteSuccessText: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete_success_text"))
        val deleteSuccessTitle: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete_success_title"))
        /**
         * title, message and action return deleteSuccessTitle, deleteSuccessText and
         * deleteSuccessButton, and each resolves its key on every read.
         */
        val title: RichText get() = deleteSuccessTitle
        val message: RichText get() = deleteSuccessText
        val action: RichText get() = deleteSuccessButton
    }

    /**
     * The status keys keep the uppercase suffixes REJECTED and SUSPENDED as written in the JSON.
     * suspended and rejected can be declared before the properties they read because they are all
     * getters with no backing fields, evaluated only when accessed.
     */
    class ItemTranslations(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "item"
        val suspended get() = statusSuspended
        val rejected get() = statusRejected
    
        val statusRejected: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "status_REJECTED"))
        val statusSuspended: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "status_SUSPENDED"))
    }
}
