/*
 * Exposes the bundled texts of a multi-recipient picker as RichText accessors over a small tree of
 * translation nodes. The root holds the JSON for each language code and names itself by its key.
 * Four nested nodes, each named after one sub-object of that JSON, are created lazily with the
 * root as their parent. Each accessor builds a SimpleRequest from its own node and a leaf key and
 * resolves it through parseOrFallback with TranslationResolver. Nothing is cached, so every read
 * resolves the text again.
 */
package pl.dorlelor.square.lib.translations.recipient

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the node tree: it is the parent of the four nested nodes, while its own parent is
 * supplied by the caller.
 */
class RecipientMultiPickerTranslations(override val parent: TranslationNode) : TranslationMap {
    private val key = "recipient.multi_picker"

    // Bundled translations as JSON, keyed by language code
    override val translations = mapOf("pl" to "{\n  \"search_prompt\": \"Wyszukaj odbiorc\u0119\",\n  \"recent_recipients\": \"Najcz\u0119\u015bciej wybierani\",\n  \"all_recipients\": \"Wszyscy odbiorcy\",\n  \"transfer_request\": {\n    \"infotip\": \"Na li\u015bcie znajduj\u0105 si\u0119 odbiorcy, do kt\u00f3rych mo\u017cesz wys\u0142a\u0107 pro\u015bb\u0119 o przelew BLIK. Mo\u017cesz wybra\u0107 kilku odbiorc\u00f3w.\",\n    \"confirm\": \"Wybierz\"\n  },\n  \"receipt_share\": {\n    \"infotip\": \"Wybierz jednego lub wielu odbiorc\u00f3w do podzia\u0142u rachunku. Dodaj te\u017c siebie, je\u015bli chcesz r\u00f3wno podzieli\u0107 rachunek.\",\n    \"confirm\": \"Wybierz\"\n  },\n  \"phone_black_list\": {\n    \"confirm\": \"Dodaj zaznaczone\"\n  },\n  \"warning_dialog\": {\n    \"recipients_limit\": \"Limit odbiorc\u00f3w\",\n    \"daily_limit_exceeded\": \"Nie mo\u017cesz ju\u017c dzisiaj wys\u0142a\u0107 wi\u0119cej pr\u00f3\u015bb do tego odbiorcy. Spr\u00f3buj ponownie jutro.\",\n    \"monthly_limit_exceeded\": \"Nie mo\u017cesz ju\u017c w tym miesi\u0105cu wys\u0142a\u0107 wi\u0119cej pr\u00f3\u015bb do tego odbiorcy. Spr\u00f3buj ponownie w przysz\u0142ym miesi\u0105cu.\",\n    \"recipients_limit_exceeded\": \"Mo\u017cesz doda\u0107 maksymalnie {{quantity}} odbiorc\u00f3w.\",\n    \"contact_already_selected\": \"Numer zosta\u0142 ju\u017c dodany do listy wybranych odbiorc\u00f3w.\",\n    \"number_already_selected\": \"Numer zosta\u0142 ju\u017c wybrany.\",\n    \"close\": \"Zamknij\"\n  }\n}")

    /**
     * A getter, not a stored value: each read builds a new request for the top-level key
     * all_recipients on this root node and parses it again.
     */
    val allRecipients: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "all_recipients")
        )

    /**
     * Each child is built once per root instance on first access and then reused. Kotlin's default
     * lazy is synchronized, so concurrent first reads still get a single node.
     */
    val phoneBlackList by lazy { PhoneBlackList(this) }
    val receiptShare by lazy { ReceiptShare(this) }
    val transferRequest by lazy { TransferRequest(this) }
    val warningDialog by lazy { WarningDialog(this) }

    /**
     * Top-level leaf like allRecipients, so its request carries the root node itself rather than a
     * child.
     */
    val recentRecipients: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "recent_recipients")
        )

    /**
     * The root's name is its key, so any request built from this node or from its children can be
     * tied back to this key.
     */
    override val name: String
        get() = key

    /**
     * The only texts here are for confirming the selection. Because the node carries its own name,
     * a request for confirm here differs from the same leaf key in ReceiptShare or TransferRequest
     * only by the node it carries.
     */
    class PhoneBlackList(override val parent: TranslationNode) : NamedTranslationNode {
        private val key = "phone_black_list"

        val confirm: RichText
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(this, "confirm")
            )

        override val name: String
            get() = key
    }

    /**
     * Has the same shape as TransferRequest. The bundled JSON gives both nodes the same confirm
     * text but different infotip texts, so they stay separate nodes.
     */
    class ReceiptShare(override val parent: TranslationNode) : NamedTranslationNode {
        private val key = "receipt_share"

        val confirm: RichText
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(this, "confirm")
            )

        val infotip: RichText
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(this, "infotip")
            )

        override val name: String
            get() = key
    }

    class TransferRequest(override val parent: TranslationNode) : NamedTranslationNode {
        private val key = "transfer_request"

        val confirm: RichText
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(this, "confirm")
            )

        val infotip: RichText
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(this, "infotip")
            )

        override val name: String
            get() = key
    }

    /**
     * Groups the dialog texts shown when a selection is refused. It holds five fixed texts and one
     * text that takes a parameter.
     */
    class WarningDialog(override val parent: TranslationNode) : NamedTranslationNode {
        private val key = "warning_dialog"

        val close: RichText
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(this, "close")
            )

        val contactAlreadySelected: RichText
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(this, "contact_already_selected")
            )

        val dailyLimitExceeded: RichText
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(this, "daily_limit_exceeded")
            )

        val monthlyLimitExceeded: RichText
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(this, "monthly_limit_exceeded")
            )

        val numberAlreadySelected: RichText
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(this, "number_already_selected")
            )

        /**
         * The bundled text for this key contains a {{quantity}} placeholder. The caller's value is
         * wrapped as plain text under the name quantity and sent in the same request. For example,
         * passing "5" sends the map quantity → plain text "5" along with the key
         * recipients_limit_exceeded.
         */
        fun getRecipientsLimitExceeded(quantity: String): RichText {
            val parameters = mapOf(
                "quantity" to createPlainText(quantity.toString())
            )
            return parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(this, "recipients_limit_exceeded", parameters)
            )
        }

        override val name: String
            get() = key
    }
}
