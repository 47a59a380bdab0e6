/*
 * Maps the BLIK cheque screens' text keys onto a nested JSON document of Polish strings and
 * exposes each entry as a RichText. BlikChequesTranslations is the root node, named blik.cheques.
 * Its ActiveSection, ArchiveSection and StatusSection each take the node above them as parent, and
 * their nested classes do the same, so each node's name matches one JSON object key along the
 * path. Each text member builds a TranslationRequest.SimpleRequest from its node and a key, with
 * params for any {{...}} placeholders, and hands it to TranslationResolver.parseOrFallback. Node
 * objects are built lazily and kept, but text getters resolve again on every read, and several
 * classes add alias members that forward to the key-named ones.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/*ktlint-disable*/

class BlikChequesTranslations(override val parent: TranslationNode) : TranslationMap {

    /**
     * Root name of the tree; the section names below (active, archive, status) match the top-level
     * keys of the JSON in translations.
     */
    override val name: String = "blik.cheques"

    /** The new cheque's result texts (blik.cheque_create), as the cheque result screen reads them from here. */
    val chequeError get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.chequeCreate.resultError
    val chequeSuccess get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.chequeCreate.resultSuccess

    /**
     * One entry, keyed by the language code pl, whose value is a JSON object. Placeholders such as
     * {{count}}, {{date}}, {{ticket}} and {{money}} are filled from the params maps that the
     * functions below pass under the same names.
     */
    override val translations: Map<String, String> = mapOf("pl" to """{
  "title": "Czeki BLIK",
  "active": {
    "title": "Aktualne",
    "item": {
      "title": "Ważny do {{date}}",
      "description": "Numer czeku: {{ticket}}"
    },
    "cant_create_new_cheque": {
      "title": "Nie możesz utworzyć nowego czeku",
      "description": "Masz już {{count}} aktywnych czeków. Możesz utworzyć kolejny, gdy jeden z czeków straci ważność, wykorzystasz go lub usuniesz jeden z nich.",
      "description_singular": "Masz już aktywny czek. Możesz utworzyć kolejny, gdy straci ważność, wykorzystasz go lub usuniesz.",
      "description_few": "Masz już {{count}} aktywne czeki. Możesz utworzyć kolejny, gdy jeden z czeków straci ważność, wykorzystasz go lub usuniesz jeden z nich.",
      "description_many": "Masz już {{count}} aktywnych czeków. Możesz utworzyć kolejny, gdy jeden z czeków straci ważność, wykorzystasz go lub usuniesz jeden z nich.",
      "close_button": "Zamknij"
    },
    "no_active_cheques": {
      "header": "Brak aktywnych czeków",
      "text": "Nie masz żadnych aktywnych czeków."
    },
    "add_new": "Dodaj nowy czek BLIK",
    "share_button": "Udostępnij",
    "share_message": "Przesyłam Ci czek BLIK z aplikacji Finora. Numer czeku: {{ticket}}. Kwota czeku: {{money}}. Data ważności czeku: {{date}}. Do wykorzystania czeku musisz jeszcze otrzymać ode mnie hasło do potwierdzenia transakcji.",
    "delete_dialog": {
      "header": "Usuwanie czeku",
      "text": "Czy na pewno chcesz usunąć czek?",
      "positive_button": "Tak",
      "negative_button": "Nie"
    },
    "delete_button": "Usuń"
  },
  "archive": {
    "title": "Archiwalne",
    "no_archived_cheques": {
      "header": "Brak archiwalnych czeków",
      "text": "Nie masz żadnych archiwalnych czeków."
    },
    "item": {
      "title": "Ważny do {{date}}",
      "description_partially_used": "Z czeku na kwotę {{money}}"
    }
  },
  "status": {
    "valid": "Aktywny",
    "used": "Wykorzystany",
    "expired": "Przedawniony",
    "cancelled": "Anulowany"
  }
}""")

    /**
     * Each section is constructed on first access, with this root as its parent, and is reused
     * afterwards, so repeated reads such as active.item go through one shared ActiveSection.
     */
    val active: ActiveSection by lazy { ActiveSection(this) }
    val archive: ArchiveSection by lazy { ArchiveSection(this) }
    val status: StatusSection by lazy { StatusSection(this) }

    /**
     * A computed getter, so each read issues a new request for the top-level title key rather than
     * returning a stored value.
     */
    val title: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    /**
     * Node for the active cheques list; its child nodes are lazy like the root's sections, while
     * its plain texts resolve keys directly under active.
     */
    class ActiveSection(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "active"

        val cantCreateNewCheque: CantCreateNewCheque by lazy { CantCreateNewCheque(this) }
        val deleteDialog: DeleteDialog by lazy { DeleteDialog(this) }
        val item: ActiveItem by lazy { ActiveItem(this) }
        val noActiveCheques: NoActiveCheques by lazy { NoActiveCheques(this) }

        val addNew: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "add_new"))

        val deleteButton: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "delete_button"))

        val shareButton: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "share_button"))

        // All three arguments arrive as RichText and are passed through unchanged as params. The
        // caller therefore decides how the date, amount and ticket number are formatted before
        // they fill the share_message placeholders.
        fun createShareMessage(date: RichText, money: RichText, ticket: RichText): RichText {
            return TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "share_message",
                    params = mapOf("date" to date, "money" to money, "ticket" to ticket),
                ),
            )
        }

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        // Texts for the dialog shown when no further cheque can be created; message and confirm
        // just forward to getDescription and closeButton.
        class CantCreateNewCheque(override val parent: TranslationNode) : NamedTranslationNode {

            override val name: String = "cant_create_new_cheque"
            /** The texts under the names the active cheques screen reads (message(count), confirm = close). */
            fun message(count: String) = getDescription(count)
            val confirm get() = closeButton

            // Resolves the description key, wrapping count as plain text for the {{count}}
            // placeholder; for example, count "3" yields the description text with 3 in place of
            // {{count}}.
            fun getDescription(count: String): RichText {
                return TranslationResolver.parseOrFallback(
                    request = TranslationRequest.SimpleRequest(
                        context = this,
                        key = "description",
                        params = mapOf(
                            "count" to TextNodeFactory.createPlainText(count.toString())
                        )
                    )
                )
            }

            val closeButton: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "close_button"))

            val title: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
        }

        // Confirmation texts for deleting a cheque; the four alias getters map title, message,
        // confirm and cancel onto the header, text, positive_button and negative_button keys.
        class DeleteDialog(override val parent: TranslationNode) : NamedTranslationNode {

            override val name: String = "delete_dialog"
            /** The dialog's texts under the names the active cheques screen reads. */
            val title get() = header
            val message get() = text
            val confirm get() = positiveButton
            val cancel get() = negativeButton

            val header: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

            val negativeButton: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "negative_button"))

            val positiveButton: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "positive_button"))

            val text: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "text"))
        }

        // Per-cheque row texts in the active list; both functions take plain strings and wrap them
        // as plain text before substitution.
        class ActiveItem(override val parent: TranslationNode) : NamedTranslationNode {

            override val name: String = "item"
            /** The item's texts under the names the cheque mappers read. */
            fun expiryDate(date: String) = getTitle(date)
            fun ticket(ticket: String) = getDescription(ticket)

            /**
             * Fills {{ticket}} in the description key, giving the cheque-number line of a row.
             */
            fun getDescription(ticket: String): RichText {
                return TranslationResolver.parseOrFallback(
                    request = TranslationRequest.SimpleRequest(
                        context = this,
                        key = "description",
                        params = mapOf(
                            "ticket" to TextNodeFactory.createPlainText(ticket.toString())
                        )
                    )
                )
            }

            /**
             * Fills {{date}} in this node's title key; the string is inserted as given, so any
             * date formatting must happen before the call.
             */
            fun getTitle(date: String): RichText {
                return TranslationResolver.parseOrFallback(
                    request = TranslationRequest.SimpleRequest(
                        context = this,
                        key = "title",
                        params = mapOf(
                            "date" to TextNodeFactory.createPlainText(date.toString())
                        )
                    )
                )
            }
        }

        // Empty-state texts for an active list with no cheques, read through the title and
        // description aliases.
        class NoActiveCheques(override val parent: TranslationNode) : NamedTranslationNode {

            override val name: String = "no_active_cheques"
            /** The empty list's texts under the names the active cheques screen reads. */
            val title get() = header
            val description get() = text

            val header: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

            val text: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "text"))
        }
    }

    /**
     * Node for the archived cheques list; item() and header() are function-style accessors that
     * return the same lazily built child nodes as archiveItem and noArchivedCheques.
     */
    class ArchiveSection(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "archive"

        val archiveItem: ArchiveItem by lazy { ArchiveItem(this) }
        fun item() = archiveItem
        val noArchivedCheques: NoArchivedCheques by lazy { NoArchivedCheques(this) }
        /** The empty archive's texts as the archive screen reads them (header().title() / description()). */
        fun header() = noArchivedCheques

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        /**
         * Row texts for an archived cheque; unlike the active item it has no ticket line, and its
         * amount text takes RichText rather than a string.
         */
        class ArchiveItem(override val parent: TranslationNode) : NamedTranslationNode {

            override val name: String = "item"
            /** The item's texts under the names the cheque mappers read. */
            fun expiryDate(date: String) = getTitle(date)
            fun totalAmount(money: RichText) = getDescriptionPartiallyUsed(money)

            // Passes money through unchanged as the {{money}} param of description_partially_used,
            // so the caller supplies the already formatted amount.
            fun getDescriptionPartiallyUsed(money: RichText): RichText {
                return TranslationResolver.parseOrFallback(
                    request = TranslationRequest.SimpleRequest(
                        context = this,
                        key = "description_partially_used",
                        params = mapOf(
                            "money" to money,
                        )
                    ),
                )
            }

            // Same pattern as the active item's getTitle, but resolved under archive.item, whose
            // title key is a separate JSON entry.
            fun getTitle(date: String): RichText {
                return TranslationResolver.parseOrFallback(
                    request = TranslationRequest.SimpleRequest(
                        context = this,
                        key = "title",
                        params = mapOf(
                            "date" to TextNodeFactory.createPlainText(date.toString())
                        )
                    )
                )
            }
        }

        /**
         * Empty-state texts for the archive; title() and description() forward to the header and
         * text getters.
         */
        class NoArchivedCheques(override val parent: TranslationNode) : NamedTranslationNode {

            override val name: String = "no_archived_cheques"
            fun title() = header
            fun description() = text

            val header: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

            val text: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "text"))
        }
    }

    /**
     * Labels for the four cheque states in the JSON status object; each getter resolves its key on
     * every read, and no mapping from a cheque's state to a label is done here.
     */
    class StatusSection(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "status"

        val cancelled: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "cancelled"))

        val expired: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "expired"))

        val used: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "used"))

        val valid: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "valid"))
    }
}
