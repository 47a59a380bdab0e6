/*
 * Supplies the texts of the recipient details screen under recipient.details, with pl as the only
 * locale, arranged as a small tree. Top-level getters read flat keys, while three nested nodes for
 * the actions, the delete dialog and the edit dialog take this object as parent and read keys
 * inside the JSON object named after them. Those nodes are created on first access and then
 * reused, so repeated reads of actions return the same instance. Every getter hands a
 * SimpleRequest of its node and key to TranslationResolver.parseOrFallback.
 */
package pl.dorlelor.square.lib.translations.recipient

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class RecipientDetailsTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "recipient.details"

    /**
     * by lazy uses Kotlin's default synchronized mode, so concurrent first reads still build a
     * single DetailsActions; passing this as parent places its lookups under this node.
     */
    val actions: DetailsActions by lazy { DetailsActions(this) }
    val deleteDialog: DeleteDialog by lazy { DeleteDialog(this) }
    val editDialog: EditDialog by lazy { EditDialog(this) }

    fun getDetailsSwitch() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "details_switch")
    )

    fun getHeader() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "header")
    )

    fun getProceedButton() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "proceed_button")
    )

    fun getRemoveButton() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "remove_button")
    )

    /**
     * Reads the top-level title key, not the title inside edit_dialog that EditDialog.getTitle
     * reads.
     */
    fun getTitle() = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(this, "title")
    )
    /** The same title as the plain text the recipients pager's header holds (recipientDetails().title()). */
    fun title(): String = getTitle().text

    /**
     * Implements NamedTranslationNode rather than TranslationMap and holds no translations of its
     * own; its name, actions, matches the nested actions object in the parent's JSON, where its
     * five transfer keys live.
     */
    class DetailsActions(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "actions"

        fun getAddToShortcuts() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "add_to_shortcuts")
        )

        fun getMakeTransferForeign() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "make_transfer_foreign")
        )

        fun getMakeTransferPhone() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "make_transfer_phone")
        )

        fun getMakeTransferStandard() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "make_transfer_standard")
        )

        fun getMakeTransferTax() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "make_transfer_tax")
        )
    }

    /**
     * Shares the key names message, negative_button and positive_button with EditDialog; the two
     * read different texts only because their names, delete_dialog and edit_dialog, select
     * different nested objects.
     */
    class DeleteDialog(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "delete_dialog"

        fun getMessage() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "message")
        )

        fun getNegativeButton() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "negative_button")
        )

        fun getPositiveButton() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "positive_button")
        )
    }

    /**
     * Adds a title key that DeleteDialog lacks; its pl buttons are Tak and Nie, while the delete
     * dialog's are Zatwierdź and Anuluj.
     */
    class EditDialog(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "edit_dialog"

        fun getMessage() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "message")
        )

        fun getNegativeButton() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "negative_button")
        )

        fun getPositiveButton() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "positive_button")
        )

        fun getTitle() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(this, "title")
        )
    }

    /**
     * The nesting here must mirror the node tree: each nested class's name has to be a top-level
     * object key, and the outer getters only read top-level strings.
     */
    override val translations = mapOf(
        "pl" to """
{
  "actions": {
    "add_to_shortcuts": "Dodaj do szybkich skrótów",
    "make_transfer_foreign": "Przelew zagraniczny",
    "make_transfer_phone": "Przelew na telefon BLIK",
    "make_transfer_standard": "Przelew krajowy",
    "make_transfer_tax": "Przelew do US"
  },
  "delete_dialog": {
    "message": "Czy na pewno chcesz usunąć odbiorcę?",
    "negative_button": "Anuluj",
    "positive_button": "Zatwierdź"
  },
  "details_switch": "Dodaj szczegóły przelewu (opcjonalnie)",
  "edit_dialog": {
    "message": "Edycja odbiorcy zaufanego będzie skutkowała jego automatyczną konwersją na odbiorcę zdefiniowanego. Czy chcesz kontynuować?",
    "negative_button": "Nie",
    "positive_button": "Tak",
    "title": "Uwaga"
  },
  "header": "Dane odbiorcy",
  "proceed_button": "Zapisz zmiany",
  "remove_button": "Usuń odbiorcę",
  "title": "Odbiorcy"
}""".trimIndent()
    )

}
