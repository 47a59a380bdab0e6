/*
 * Supplies the user-facing texts for the BLIK transfer request details screen and its cancel,
 * repeat and repeat-error result screens as RichText values. The root holds the whole text tree as
 * one JSON string under the single language code "pl". Nested node classes each carry the name of
 * one JSON object and are created lazily with their enclosing node as parent, so the chain of
 * names follows the JSON nesting. Every text getter builds a TranslationRequest from its own node
 * and a key and hands it to parseOrFallback, usually with TranslationResolver. Nothing is cached,
 * so each read resolves the text again.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.LanguageSuffixParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of this translation tree. Every nested section passes itself as parent to its children, and
 * the chain ends at the parent supplied here.
 */
class BlikTransferRequestTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Root node name. The dots are part of this single name string; the child nodes below are not
     * named with dots.
     */
    override val name: String = "blik.transfer_request_details"
    
    /**
     * Language code to JSON text. Only "pl" exists here. Keys inside the JSON must match the key
     * strings used by the getters below character for character, and placeholders in double braces
     * must match the argument map keys. trimIndent strips the shared leading indentation of the
     * raw string, and a trailing newline is appended.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
        {
          "title": "Szczegóły prośby o przelew BLIK",
          "details_section": {
            "header": "Szczegóły prośby",
            "reject_reason": "Powód odrzucenia",
            "title": "Tytuł prośby",
            "amount_recieved": "Kwota otrzymana",
            "full_amount": "Kwota całkowita",
            "amount": "Kwota",
            "sent_date": "Wysłana",
            "expiry_date": {
              "expiring": "Wygasa",
              "expired": "Wygasła",
              "declined": "Odrzucona",
              "canceled": "Anulowana",
              "completed": "Zrealizowana"
            },
            "status_label": {
              "sent_awaiting": "Wysłana, oczekuje na akceptację",
              "sent": "Wysłana",
              "declined": "Odrzucona",
              "canceled": "Anulowana",
              "accepted": "Zaakceptowana",
              "completed": "Zrealizowana",
              "timeout": "Przekroczony czas",
              "error": "Błąd wysłania prośby",
              "partly_realized": "Częściowo zrealizowana",
              "not_realized": "Niezrealizowana"
            }
          },
          "recipients_section": {
            "many_header": "Odbiorcy prośby",
            "header": "Odbiorca prośby",
            "subsection_header": {
              "undecided": "Nie podjęli decyzji",
              "timeout": "Przekroczyli czas",
              "rejected": "Prośbę odrzucili",
              "canceled": "Prośba anulowana",
              "error": "Błąd wysłania prośby",
              "accepted": "Prośbę zaakceptowali"
            },
            "subsection_button": {
              "cancel_all": "Anuluj wszystkie",
              "repeat_all": "Ponów wszystkie"
            },
            "receiver_button": {
              "cancel": "Anuluj",
              "repeat": "Ponów",
              "details": "Szczegóły"
            },
            "timeout_subsection_infotip": "Masz 5 dni, aby ponownie wysłać prośbę. Prośbę możesz wysłać do: {{expiration_date}}."
          },
          "cancel_success_screen": {
            "message_full_success_singular": "Udało Ci się anulować prośbę o przelew wysłaną do {{count}} odbiorcy.",
            "message_full_success_few": "Udało Ci się anulować prośbę o przelew wysłaną do {{count}} odbiorców.",
            "message_full_success_many": "Udało Ci się anulować prośbę o przelew wysłaną do {{count}} odbiorców.",
            "message_partial_success": "Udało Ci się anulować prośbę o przelew do {{count}} z {{total}} odbiorców.",
            "return_to_details_button": "Powrót do szczegółów prośby"
          },
          "repeat_success_screen": {
            "single_message": "Wysłaliśmy Twoją prośbę o przelew do właściciela numeru {{phone_number}}",
            "single_info": "Odbiorca może ją zaakceptować w ciągu 72 godzin.",
            "single_back_to_details_button": "Przejdź do szczegółów prośby",
            "many_message_full": "Wysłaliśmy Twoją prośbę o przelew do {{count}} odbiorców.",
            "many_message_partial": "Wysłaliśmy Twoją prośbę o przelew do {{count}} z {{total}} odbiorców.",
            "many_recipients_back_to_details_button": "Przejdź do szczegółów prośby",
            "many_recipients_info": "W szczegółach prośby możesz sprawdzić, do których odbiorców wysłaliśmy prośbę."
          },
          "repeat_error_screen": {
            "back_to_details_button": "Spróbuj ponownie"
          }
        }
    """.trimIndent() + "\n"
    )

    /**
     * Top-level "title", resolved against the root node. It is a different entry from
     * DetailsSection.title, which uses the same key under details_section.
     */
    val title: RichText
        get() = TranslationRequest.SimpleRequest(this, "title").let { parseOrFallback(TranslationResolver, it) }
    /** [title] under the name the request details presenter reads it by (its screen header). */
    fun header() = title

    /**
     * Created once on first access and then reused. Its parent is this root, which places its keys
     * under details_section.
     */
    val detailsSection: DetailsSection by lazy { DetailsSection(this) }
    /**
     * Texts of the request details block: labels for amount, dates and reject reason, plus nested
     * groups for expiry wording and status labels.
     */
    class DetailsSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "details_section"
        
        /**
         * Expiry wording for each final or pending state. The caller picks the entry that matches
         * the request state, for example expired or canceled.
         */
        val expiryDate: ExpiryDate by lazy { ExpiryDate(this) }
        class ExpiryDate(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "expiry_date"
            val canceled: RichText
                get() = TranslationRequest.SimpleRequest(this, "canceled").let { parseOrFallback(TranslationResolver, it) }

            val completed: RichText
                get() = TranslationRequest.SimpleRequest(this, "completed").let { parseOrFallback(TranslationResolver, it) }

            val declined: RichText
                get() = TranslationRequest.SimpleRequest(this, "declined").let { parseOrFallback(TranslationResolver, it) }

            val expired: RichText
                get() = TranslationRequest.SimpleRequest(this, "expired").let { parseOrFallback(TranslationResolver, it) }

            val expiring: RichText
                get() = TranslationRequest.SimpleRequest(this, "expiring").let { parseOrFallback(TranslationResolver, it) }

        }

        val statusLabel: StatusLabel by lazy { StatusLabel(this) }
        class StatusLabel(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "status_label"
            
        }

        /**
         * Each getter below passes this DetailsSection node and its own key. The node supplies the
         * details_section level, so the key alone names a leaf of that object.
         */
        val amount: RichText
            get() = TranslationRequest.SimpleRequest(this, "amount").let { parseOrFallback(TranslationResolver, it) }

        /**
         * The key string is written exactly as the JSON key amount_recieved, so the property name
         * and the key differ in spelling.
         */
        val amountReceived: RichText
            get() = TranslationRequest.SimpleRequest(this, "amount_recieved").let { parseOrFallback(TranslationResolver, it) }

        val fullAmount: RichText
            get() = TranslationRequest.SimpleRequest(this, "full_amount").let { parseOrFallback(TranslationResolver, it) }

        val header: RichText
            get() = TranslationRequest.SimpleRequest(this, "header").let { parseOrFallback(TranslationResolver, it) }

        val rejectReason: RichText
            get() = TranslationRequest.SimpleRequest(this, "reject_reason").let { parseOrFallback(TranslationResolver, it) }

        val sentDate: RichText
            get() = TranslationRequest.SimpleRequest(this, "sent_date").let { parseOrFallback(TranslationResolver, it) }

        /**
         * Resolves details_section.title, the "Tytuł prośby" label, not the screen title at the
         * root.
         */
        val title: RichText
            get() = TranslationRequest.SimpleRequest(this, "title").let { parseOrFallback(TranslationResolver, it) }

    }

    /**
     * Recipients block: section headers, per-state subsection headers, and the buttons shown per
     * subsection and per receiver.
     */
    val recipientsSection: RecipientsSection by lazy { RecipientsSection(this) }
    class RecipientsSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "recipients_section"
        
        /**
         * The given string is wrapped as plain text and substituted for {{expiration_date}}. The
         * caller must format the date before calling. The rest of the sentence, including the
         * 5-day wording, comes from the JSON.
         */
        fun getTimeoutSubsectionInfotip(expiration_date: String): RichText =
            TranslationRequest.SimpleRequest(this, "timeout_subsection_infotip", mapOf("expiration_date" to TextNodeFactory.createPlainText(expiration_date.toString()))).let { parseOrFallback(TranslationResolver, it) }

        /**
         * Buttons shown for a single receiver: cancel, repeat and details.
         */
        val receiverButton: ReceiverButton by lazy { ReceiverButton(this) }
        class ReceiverButton(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "receiver_button"
            val cancel: RichText
                get() = TranslationRequest.SimpleRequest(this, "cancel").let { parseOrFallback(TranslationResolver, it) }

            val details: RichText
                get() = TranslationRequest.SimpleRequest(this, "details").let { parseOrFallback(TranslationResolver, it) }

            val repeat: RichText
                get() = TranslationRequest.SimpleRequest(this, "repeat").let { parseOrFallback(TranslationResolver, it) }

        }

        /**
         * Buttons that act on a whole subsection at once: cancel all and repeat all.
         */
        val subsectionButton: SubsectionButton by lazy { SubsectionButton(this) }
        class SubsectionButton(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "subsection_button"
            val cancelAll: RichText
                get() = TranslationRequest.SimpleRequest(this, "cancel_all").let { parseOrFallback(TranslationResolver, it) }

            val repeatAll: RichText
                get() = TranslationRequest.SimpleRequest(this, "repeat_all").let { parseOrFallback(TranslationResolver, it) }

        }

        /**
         * One header per recipient outcome group: accepted, canceled, error, rejected, timeout and
         * undecided.
         */
        val subsectionHeader: SubsectionHeader by lazy { SubsectionHeader(this) }
        class SubsectionHeader(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "subsection_header"
            val accepted: RichText
                get() = TranslationRequest.SimpleRequest(this, "accepted").let { parseOrFallback(TranslationResolver, it) }

            val canceled: RichText
                get() = TranslationRequest.SimpleRequest(this, "canceled").let { parseOrFallback(TranslationResolver, it) }

            val error: RichText
                get() = TranslationRequest.SimpleRequest(this, "error").let { parseOrFallback(TranslationResolver, it) }

            val rejected: RichText
                get() = TranslationRequest.SimpleRequest(this, "rejected").let { parseOrFallback(TranslationResolver, it) }

            val timeout: RichText
                get() = TranslationRequest.SimpleRequest(this, "timeout").let { parseOrFallback(TranslationResolver, it) }

            val undecided: RichText
                get() = TranslationRequest.SimpleRequest(this, "undecided").let { parseOrFallback(TranslationResolver, it) }

        }

        /**
         * Singular header. manyHeader below is the plural form, and the caller chooses between
         * them by recipient count.
         */
        val header: RichText
            get() = TranslationRequest.SimpleRequest(this, "header").let { parseOrFallback(TranslationResolver, it) }

        val manyHeader: RichText
            get() = TranslationRequest.SimpleRequest(this, "many_header").let { parseOrFallback(TranslationResolver, it) }

    }

    /**
     * Texts for the screen shown after cancelling a request. actionResult returns this same lazily
     * created instance.
     */
    val cancelSuccessScreen: CancelSuccessScreen by lazy { CancelSuccessScreen(this) }
    /** The same node under the name the request details mapper reads (sentRequestActions.actionResult). */
    val actionResult get() = cancelSuccessScreen
    /**
     * Holds the only plural request in this file. The JSON stores message_full_success with the
     * suffixes _singular, _few and _many, and LanguageSuffixParser is given the base key plus the
     * count. The count is passed twice: as the {{count}} text and as the plural selector. For
     * example, processed(3) sends the text "3" and the number 3.
     */
    class CancelSuccessScreen(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "cancel_success_screen"
        
        // Picks one of the message_full_success_* plural variants by count.
        fun getFullSuccessMessage(count: Int): RichText =
            TranslationRequest.PluralRequest(this, "message_full_success", mapOf("count" to TextNodeFactory.createPlainText(count.toString())), count).let { parseOrFallback(LanguageSuffixParser, it) }
        /**
         * Not plural-selected: one sentence serves every count, with count and total substituted
         * as plain text. Both arrive as strings, so formatting is up to the caller.
         */
        fun getPartialSuccessMessage(count: String, total: String): RichText =
            TranslationRequest.SimpleRequest(this, "message_partial_success", mapOf("count" to TextNodeFactory.createPlainText(count.toString()), "total" to TextNodeFactory.createPlainText(total.toString()))).let { parseOrFallback(TranslationResolver, it) }

        val returnToDetailsButton: RichText
            get() = TranslationRequest.SimpleRequest(this, "return_to_details_button").let { parseOrFallback(TranslationResolver, it) }

        /** The sent request's action result under the names the request details mapper reads. */
        fun processed(count: Int) = getFullSuccessMessage(count)
        /**
         * Forwards to getPartialSuccessMessage, so processed fills {{count}} and total fills
         * {{total}}.
         */
        fun partiallyProcessed(processed: String, total: String) = getPartialSuccessMessage(processed, total)
        /**
         * Same text as returnToDetailsButton, exposed under the name the mapper reads.
         */
        val closeButton get() = returnToDetailsButton

    }

    /**
     * Texts for the screen shown after repeating a request. The two getters below expose it under
     * another name.
     */
    val repeatSuccessScreen: RepeatSuccessScreen by lazy { RepeatSuccessScreen(this) }
    val repeatResult get() = repeatSuccessScreen
    /**
     * Holds two families of text. The many_* entries are for several recipients, and the single_*
     * entries are for one recipient identified by phone number. The aliases at the top map caller
     * names to these. Unlike CancelSuccessScreen.processed, processed here takes a String and uses
     * the single many_message_full sentence for every count.
     */
    class RepeatSuccessScreen(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "repeat_success_screen"

        /** The repeated request's result texts under the names the request operation mapper reads. */
        fun processed(count: String) = getManyMessageFull(count)
        /**
         * Forwards to getManyMessagePartial, so processed fills {{count}} and total fills
         * {{total}}.
         */
        fun partiallyProcessed(processed: String, total: String) = getManyMessagePartial(processed, total)
        /**
         * The description and openButton aliases return the many-recipient texts. phoneDescription
         * and phoneOpenButton return the single-recipient ones.
         */
        val description get() = manyRecipientsInfo
        val openButton get() = manyRecipientsBackToDetailsButton
        /**
         * Takes RichText rather than String, so the caller controls how the phone number is
         * rendered. It is passed into {{phone_number}} without being wrapped as plain text.
         */
        fun sentToPhone(phoneNumber: RichText) = getSingleMessage(phoneNumber)
        val phoneDescription get() = singleInfo
        val phoneOpenButton get() = singleBackToDetailsButton
        
        /**
         * The count string is wrapped as plain text and substituted for {{count}}. The surrounding
         * sentence is the same for any count.
         */
        fun getManyMessageFull(count: String): RichText =
            TranslationRequest.SimpleRequest(this, "many_message_full", mapOf("count" to TextNodeFactory.createPlainText(count.toString()))).let { parseOrFallback(TranslationResolver, it) }
        fun getManyMessagePartial(count: String, total: String): RichText =
            TranslationRequest.SimpleRequest(this, "many_message_partial", mapOf("count" to TextNodeFactory.createPlainText(count.toString()), "total" to TextNodeFactory.createPlainText(total.toString()))).let { parseOrFallback(TranslationResolver, it) }

        val manyRecipientsBackToDetailsButton: RichText
            get() = TranslationRequest.SimpleRequest(this, "many_recipients_back_to_details_button").let { parseOrFallback(TranslationResolver, it) }

        val manyRecipientsInfo: RichText
            get() = TranslationRequest.SimpleRequest(this, "many_recipients_info").let { parseOrFallback(TranslationResolver, it) }

        val singleBackToDetailsButton: RichText
            get() = TranslationRequest.SimpleRequest(this, "single_back_to_details_button").let { parseOrFallback(TranslationResolver, it) }

        val singleInfo: RichText
            get() = TranslationRequest.SimpleRequest(this, "single_info").let { parseOrFallback(TranslationResolver, it) }

        /**
         * The given RichText is placed straight into the argument map under "phone_number",
         * matching {{phone_number}} in single_message.
         */
        fun getSingleMessage(phone_number: RichText): RichText =
            TranslationRequest.SimpleRequest(this, "single_message", mapOf("phone_number" to phone_number)).let { parseOrFallback(TranslationResolver, it) }
    }

    /**
     * The repeat error screen has one text, its button. The getter below exposes this node under
     * another name.
     */
    val repeatErrorScreen: RepeatErrorScreen by lazy { RepeatErrorScreen(this) }
    val repeatError get() = repeatErrorScreen
    class RepeatErrorScreen(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "repeat_error_screen"
        /**
         * Alias for backToDetailsButton. The JSON text of that entry reads as a retry label rather
         * than a return label.
         */
        val closeButton get() = backToDetailsButton
        
        /**
         * Resolves repeat_error_screen.back_to_details_button. It is a different entry from the
         * similarly named buttons on the two success screens.
         */
        val backToDetailsButton: RichText
            get() = TranslationRequest.SimpleRequest(this, "back_to_details_button").let { parseOrFallback(TranslationResolver, it) }

    }

}
