/*
 * Supplies the Polish texts of the standing-order details screen as a tree of nodes. The root
 * holds one JSON document under "pl", and each nested class names a sub-object of it and keeps its
 * enclosing node as parent. Leaf properties are getters that hand parseOrFallback a request made
 * of this node and a key, so every read resolves again instead of keeping text. Child nodes are
 * built lazily, once per root instance, with the root or section passed as their parent. Keys in
 * the getters and names of the nested classes must stay in step with the JSON, or lookups will not
 * reach their entries.
 */
package pl.dorlelor.square.lib.translations.standingOrder

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root node of the details texts. Only code inside the module can construct it, passing the node
 * above it as parent.
 */
class StandingOrderDetails internal constructor(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Lets callers write details() and get the same instance back, so a call and a property access
     * reach the same node.
     */
    operator fun invoke() = this
    override val name = "standing_order.details"

    /**
     * trimIndent removes the shared leading whitespace of the raw string. Priority labels use the
     * upper-case keys HIGH, LOW and NORMAL beside the lower-case "caption" in the same object.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
        {
          "actions": {
            "delete": "Usuń zlecenie",
            "edit": "Edytuj",
            "history": "Historia",
            "resume": "Wznów",
            "suspend": "Zawieś"
          },
          "recipient": {
            "account": "Na konto",
            "address": "Adres odbiorcy",
            "name": "Odbiorca",
            "section_title": "Dane odbiorcy"
          },
          "remitter": {
            "account": "Z konta",
            "address": "Adres nadawcy",
            "email": "Potwierdzenie na adres e-mail",
            "name": "Nadawca",
            "related_account": "Powiązany rachunek VAT",
            "section_title": "Dane nadawcy"
          },
          "resume_success": {
            "action": "Przejdź do listy zleceń",
            "info": "Twoje zlecenie stałe zostało wznowione.",
            "title": "Zlecenie zostało wznowione"
          },
          "screen_title": "Szczegóły zlecenia stałego",
          "spn_info": "Transakcja może wymagać potwierdzenia telefonicznego. Oczekuj na kontakt z Banku lub potwierdź przelew na naszej Infolinii +48 00 123 45 67. Opłata za połączenie wg taryfy operatora.",
          "call_hotline_button_title": "Zadzwoń",
          "call_hotline_phone": "+48 00 123 45 67",
          "transaction_info": {
            "amount": "Kwota",
            "end_date": "Data końcowa",
            "end_date_indefinitely": "Bezterminowo",
            "frequency": {
              "caption": "Częstotliwość",
              "title": "Co {{frequency}}"
            },
            "name": "Nazwa zlecenia",
            "owner_name": "Dyspozycja w imieniu",
            "priority": {
              "HIGH": "Wysoki",
              "LOW": "Niski",
              "NORMAL": "Standardowy",
              "caption": "Priorytet"
            },
            "realization_date": "Data realizacji",
            "rejection_data": "Data odrzucenia",
            "section_title": "Dane transakcji",
            "start_date": "Date początkowa",
            "suspension_end_date": "Zawieszone do",
            "suspension_start_date": "Zawieszone od",
            "title": "Tytuł"
          },
          "verification_dialog": {
            "action": "Zamknij",
            "borderedText": "Oczekuj na kontakt z Banku lub potwierdź przelew zna naszej Infolinii +48 00 123 45 67. Opłata za połączenie wg taryfy operatora.",
            "text": "Transakcja może wymagać dodatkowego potwierdzenia telefonicznego.",
            "title": "Wymagana dodatkowa weryfikacja"
          }
        }
        """.trimIndent(),
    )

    /**
     * Reads the top-level "screen_title" entry. Like the other getters here, it builds a fresh
     * request each time.
     */
    val screenTitle
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "screen_title"))

    /** [screenTitle] under the name the scheduled transactions' details pages read it by. */
    val title get() = screenTitle

    /**
     * The hotline number is written into this text itself, and "call_hotline_phone" holds the same
     * number as a separate entry, so both must change together.
     */
    val spnInfo
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "spn_info"))

    val callHotlineButtonTitle
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "call_hotline_button_title"))

    val callHotlinePhone
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "call_hotline_phone"))

    /**
     * Section nodes are created on first access and reused afterwards. Kotlin's lazy is
     * synchronized by default, so concurrent first reads still yield one instance.
     */
    val actions by lazy { ActionsTranslations(this) }

    val remitter by lazy { RemitterTranslations(this) }

    val recipient by lazy { RecipientTranslations(this) }

    val transactionInfo by lazy { TransactionInfoTranslations(this) }

    val verificationDialog by lazy { VerificationDialogTranslations(this) }

    /**
     * resumeSuccess is the stored lazy node, and dialogs below returns this same instance.
     */
    val resumeSuccess by lazy { ResumeSuccessTranslations(this) }
    /** The details flow's result screen (the resume's success), as its screen config reads it. */
    val dialogs get() = resumeSuccess

    /**
     * Button labels from the "actions" object. Each getter reads one key of it with this node as
     * the request's owner.
     */
    class ActionsTranslations internal constructor(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name = "actions"

        val edit
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "edit"))
        val history
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "history"))
        val delete
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "delete"))
        val resume
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "resume"))
        val suspend
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "suspend"))
    }

    class RemitterTranslations internal constructor(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name = "remitter"
        val sectionTitle
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "section_title"))

        /**
         * Called remitterName because name is already the node's own property, fixed to
         * "remitter". The JSON key read is still "name".
         */
        val remitterName
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "name"))

        val account
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account"))

        val address
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "address"))

        val relatedAccount
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "related_account"))

        val email
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "email"))
    }

    class RecipientTranslations internal constructor(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name = "recipient"

        /**
         * Renamed as in the remitter section: the key is "name", but the property cannot be, since
         * name is the node's identifier.
         */
        val recipientName
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "name"))

        val sectionTitle
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "section_title"))

        val account
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account"))

        val address
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "address"))
    }

    /**
     * Transaction data section. Besides its flat labels, it owns two lazily built sub-nodes for
     * the nested "priority" and "frequency" objects.
     */
    class TransactionInfoTranslations internal constructor(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name = "transaction_info"

        val sectionTitle
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "section_title"))
        /**
         * Renamed for the same reason as remitterName, and reads the "name" key.
         */
        val transactionName
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "name"))
        val amount
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "amount"))
        val realizationDate
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "realization_date"))
        val rejectionData
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "rejection_data"))
        val title
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val ownerName
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "owner_name"))
        val startDate
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "start_date"))
        val endDate
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "end_date"))
        /**
         * A separate entry for an order with no end date, distinct from the "end_date" caption.
         */
        val endDateIndefinitely
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "end_date_indefinitely"))
        val suspensionStartDate
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "suspension_start_date"))
        val suspensionEndDate
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "suspension_end_date"))

        /**
         * Both sub-nodes get this section as parent, which puts them one level below the root.
         */
        val priority by lazy { PriorityTranslations(this) }
        val frequency by lazy { FrequencyTranslations(this) }

        /**
         * Node for the "priority" object. Its translate takes the key from the caller, so a level
         * such as "URGENT" has no entry, while "caption" would return the caption text. Unlike the
         * getters, translate uses RichTranslationParser and wraps each parameter value with
         * createPlainText.
         */
        class PriorityTranslations internal constructor(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            override val name = "priority"

            val caption
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "caption"))

            // Looks up a priority label by its key, e.g. HIGH, LOW or NORMAL.
            fun translate(key: String, params: Map<String, String> = emptyMap()): RichText =
                parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))
        }

        /**
         * Node for the "frequency" object, which holds a caption and a "title" template with one
         * placeholder.
         */
        class FrequencyTranslations internal constructor(
            override val parent: TranslationNode,
        ) : NamedTranslationNode {
            override val name = "frequency"

            val caption
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "caption"))

            /**
             * Fills the "title" template "Co {{frequency}}". The map key "frequency" matches the
             * placeholder name, and the value is wrapped by createPlainText, so
             * formatTitle("tydzień") requests that template with "tydzień" bound to the
             * placeholder.
             */
            fun formatTitle(frequency: String): RichText =
                parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(this, "title", mapOf("frequency" to createPlainText(frequency.toString()))),
                )
        }
    }

    /**
     * Node for the "verification_dialog" object. It reads the dialog's "title" key.
     */
    class VerificationDialogTranslations internal constructor(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name = "verification_dialog"

        val title
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * Node for the "resume_success" object, which holds the result screen's title, info text and
     * action label.
     */
    class ResumeSuccessTranslations internal constructor(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name = "resume_success"

        val title
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val info
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info"))

        val action
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "action"))

        /**
         * Another name for info: both read the "info" key, so renaming that key affects both.
         */
        val message get() = info
    }
}
