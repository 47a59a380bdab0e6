/*
 * Holds the Polish texts of the received transfer request screens as one JSON string and exposes
 * them as a tree of typed nodes. The root map stores the JSON under the "pl" key. Each nested
 * section is a NamedTranslationNode whose name is the matching JSON object key and whose parent is
 * the enclosing node, so the chain of names follows the JSON path, for example reject →
 * reasons_section → entries. Sections are built lazily, once per parent. Each text property builds
 * a new SimpleRequest for its leaf key and passes it to parseOrFallback on every read. Short alias
 * functions and properties return the same texts under other names.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the tree. The caller supplies parent, so this map can sit under any TranslationNode, and
 * name and translations fulfil the TranslationMap contract.
 */
class ReceivedTransferRequestTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Unlike the sections, whose names are single JSON keys, this name is dotted. The sections
     * never repeat it and reach it only through their parent chain.
     */
    override val name: String =
        "blik.received_transfer_request_details"

    /**
     * There is only one language, keyed "pl". The JSON starts at column zero, so trimIndent strips
     * no indentation and only drops the blank first and last lines. Each key that a getter below
     * requests has to exist at the path its node chain spells out, such as details.header.tooltip.
     * If a JSON key is renamed without the matching string literal, that getter is left to
     * whatever parseOrFallback does on a miss.
     */
    override val translations: Map<String, String> =
        mapOf(
            "pl" to """
{
  "title": "Szczegóły otrzymanej prośby",
  "details": {
    "header": {
      "title": "Szczegóły prośby",
      "tooltip": "Dzięki usłudze „Prośba o przelew” użytkownicy BLIKA mogą poprosić znajomych o wykonanie przelewu przy użyciu numeru telefonu. Prośba o przelew czeka na reakcję przez 72 godziny."
    },
    "infotip": {
      "recipient_verified": "Bank nadawcy prośby zweryfikował dane.",
      "alert_recipient_not_on_the_contact_list": "Nie znaleźliśmy na liście kontaktów numeru osoby, która poprosiła Cię o przelew. Upewnij się, że znasz odbiorcę zanim przelejesz środki."
    },
    "sender": "Nadawca prośby",
    "sender_contact_name": "Nazwa kontaktu",
    "sender_phone_number": "Numer telefonu nadawcy prośby",
    "amount": "Kwota",
    "date_received": "Otrzymana",
    "date_expiration": "Wygasa",
    "title": "Tytuł prośby"
  },
  "buttons": {
    "confirm": "Wykonaj przelew",
    "reject": "Odrzuć prośbę"
  },
  "summary": {
    "title": "Przelew",
    "header": "Podsumowanie",
    "description": "Upewnij się, czy dane są poprawne.",
    "sender_caption": "Nadawca prośby",
    "contact_name_caption": "Nazwa kontaktu",
    "sender_phone_number_caption": "Numer telefonu nadawcy prośby",
    "amount_caption": "Kwota",
    "title_caption": "Tytuł prośby",
    "proceed_button": "Wyślij"
  },
  "result": {
    "success_message": "Wysłaliśmy przelew na telefon dla numeru {{phone_number}}",
    "success_close_button": "Zakończ",
    "error_close_button": "Zakończ",
    "error_retry_button": "Spróbuj ponownie"
  },
  "reject": {
    "title": "Odrzucenie prośby o przelew",
    "reasons_section": {
      "title": "Wybierz powód odrzucenia",
      "entries": {
        "DO_NOT_WANT_TO_REVEAL": "Nie chcę podawać powodu",
        "UNKNOWN_SENDER": "Nie znam nadawcy",
        "INVALID_AMOUNT": "Niewłaściwa kwota prośby",
        "OTHER": "Inny"
      },
      "none_selected_validation_error": "Aby przejść dalej, wybierz powód odrzucenia prośby."
    },
    "other_reason_input_label": "Wpisz powód",
    "infotip": "Nadawca zobaczy powód odrzucenia prośby.",
    "proceed_button": "Odrzuć"
  }
}

        """.trimIndent(),
        )

    /**
     * Each section is created on first access and then reused. Every section gets this root as its
     * parent, so it sits one level below it in the node chain.
     */
    val buttons: ButtonsSection by lazy {
        ButtonsSection(this)
    }
    val details: DetailsSection by lazy {
        DetailsSection(this)
    }
    val reject: RejectSection by lazy {
        RejectSection(this)
    }
    val result: ResultSection by lazy {
        ResultSection(this)
    }
    val summary: SummarySection by lazy {
        SummarySection(this)
    }
    /** The summary under the call form the accept summary's row mapper uses. */
    fun summary() = summary
    /**
     * These functions return the same lazy instances as the properties. Reject has no function
     * form.
     */
    fun result() = result
    fun buttons() = buttons
    fun details() = details

    /**
     * Reads "title" on the root node. It is separate from details.title and summary.title, whose
     * requests carry their section node instead of the root.
     */
    val title: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    class ButtonsSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String =
            "buttons"

        // accept is another name for confirm and re-reads the text on every access, just as
        // confirm does.
        val accept get() = confirm

        val confirm: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "confirm"))

        val reject: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "reject"))
    }

    class DetailsSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String =
            "details"

        /**
         * header and infotip are the only nested objects under details, so they are its only lazy
         * children. The remaining details keys are leaf texts read directly.
         */
        val header: HeaderSection by lazy {
            HeaderSection(this)
        }
        val infotip: InfotipSection by lazy {
            InfotipSection(this)
        }

        /** The details' rows under the names the received request's detail mapper and bridge read. */
        fun dateReceived() = received
        fun dateExpired() = expiration
        fun senderName() = sender
        /**
         * recipientName and recipientPhone return the senderContactName and senderPhoneNumber
         * labels. No key named recipient exists under details.
         */
        fun recipientName() = senderContactName
        fun recipientPhone() = senderPhoneNumber
        fun titleHint() = title
        fun header() = header
        /** The infotip's two texts as the contact badge's two states (sender in the contacts or not). */
        fun contactBadge() = infotip

        val sender: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "sender"))
        val senderContactName: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "sender_contact_name"))
        val senderPhoneNumber: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "sender_phone_number"))
        val amount: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "amount"))
        /**
         * These property names drop the date_ prefix of their keys: received reads date_received
         * and expiration reads date_expiration.
         */
        val received: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "date_received"))
        val expiration: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "date_expiration"))
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        class HeaderSection(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String =
                "header"

            val title: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
            val tooltip: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tooltip"))
            // note is an alias that requests tooltip again on each read.
            val note get() = tooltip
        }

        /**
         * The keys of these two texts sit under details.infotip. They have nothing to do with
         * reject.infotip, which is a plain leaf text in another section.
         */
        class InfotipSection(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String =
                "infotip"

            val recipientVerified: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "recipient_verified"))
            val alertRecipientNotOnTheContactList: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "alert_recipient_not_on_the_contact_list"))
            /**
             * inContacts returns the verified-data text and notInContacts returns the
             * not-in-contacts alert. The caller decides which one applies.
             */
            fun inContacts() = recipientVerified
            fun notInContacts() = alertRecipientNotOnTheContactList
        }
    }

    /**
     * The reject flow has a title, a free-text input label for the OTHER reason, a note that the
     * sender sees the reason, and a proceed label. reasons_section is its only nested object and
     * therefore its only lazy child.
     */
    class RejectSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String =
            "reject"

        val reasons: ReasonsSection by lazy {
            ReasonsSection(this)
        }
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val otherReasonInputLabel: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "other_reason_input_label"))
        val infotip: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "infotip"))
        val proceedButton: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed_button"))

        /**
         * The node name is "reasons_section" to match the JSON key, while the Kotlin property
         * holding it is called reasons.
         */
        class ReasonsSection(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String =
                "reasons_section"

            val entries: EntriesSection by lazy {
                EntriesSection(this)
            }
            val title: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
            val noneSelectedValidationError: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "none_selected_validation_error"))

            // Unlike every other node here, entries has no fixed properties. The reason codes
            // DO_NOT_WANT_TO_REVEAL, UNKNOWN_SENDER, INVALID_AMOUNT and OTHER are looked up by
            // string key at run time.
            class EntriesSection(override val parent: TranslationNode) : NamedTranslationNode {
                override val name: String =
                    "entries"

                // This is the only call in the file that uses RichTranslationParser instead of
                // TranslationResolver. It forwards params, which default to empty, and none of the
                // entry texts has a placeholder. For example, translate("UNKNOWN_SENDER") requests
                // the key UNKNOWN_SENDER on this entries node.
                public fun translate(key: String, params: Map<String, RichText> = emptyMap()): RichText =
                    parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, key, params))
            }
        }
    }

    class ResultSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String =
            "result"

        /** The accept result's texts under the names the accept summary factory reads. */
        fun detailsAction() = errorRetryButton
        /**
         * The two close labels hold the same text in the JSON, but closeAction reads
         * error_close_button and confirmAction reads success_close_button. Editing one key's text
         * changes only one of them.
         */
        fun closeAction() = errorCloseButton
        /**
         * successMessage makes exactly the same call as formatSuccessMessage.
         */
        fun successMessage(phoneNumber: RichText) = formatSuccessMessage(phoneNumber)
        fun confirmAction() = successCloseButton

        val successCloseButton: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "success_close_button"))
        val errorCloseButton: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "error_close_button"))
        val errorRetryButton: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "error_retry_button"))

        /**
         * The params key "phone_number" has to match the {{phone_number}} placeholder in
         * result.success_message, or the number is not filled in. The number is passed as
         * RichText, not as a String.
         */
        public fun formatSuccessMessage(phoneNumber: RichText): RichText = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this,
                "success_message",
                mapOf("phone_number" to phoneNumber)
            )
        )
    }

    /**
     * These are the texts shown before sending. Most caption keys end in _caption, and the Label
     * aliases below drop that suffix.
     */
    class SummarySection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String =
            "summary"

        val header: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
        val description: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        val senderCaption: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "sender_caption"))
        val contactNameCaption: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "contact_name_caption"))
        val senderPhoneNumberCaption: RichText
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(this, "sender_phone_number_caption")
            )
        val amountCaption: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "amount_caption"))
        val titleCaption: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title_caption"))
        val proceedButton: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed_button"))
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        /** The accept summary's rows, header and button under the names its row mapper reads. */
        val amountLabel get() = amountCaption
        val contactNameLabel get() = contactNameCaption
        val phoneLabel get() = senderPhoneNumberCaption
        val senderNameLabel get() = senderCaption
        val titleLabel get() = titleCaption
        val screenTitle get() = title
        val listHeader get() = header
        val listDescription get() = description
        val acceptButton get() = proceedButton
    }

    /** The reason texts by their codes, as the reject reason form looks them up. */
    object RejectReasons {
        /**
         * translate uses no state of its own. It delegates to the given ReasonsSection's lazy
         * entries node with no params, so the caller has to pass a section taken from an existing
         * tree.
         */
        object Translator {
            fun translate(reasons: RejectSection.ReasonsSection, key: String): RichText = reasons.entries.translate(key)
        }
    }
}
