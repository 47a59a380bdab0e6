/*
 * Exposes a tree of translation nodes for the BLIK bill-splitting screens, with a Polish JSON
 * bundle embedded as the root's translations. Every node holds its parent and a name, and each
 * nested node's name matches the JSON object key it covers, so following parents from a node
 * spells the path under the root name. Text accessors build a TranslationRequest.SimpleRequest
 * from the node, a leaf key and optional placeholder values, and pass it with TranslationResolver
 * to parseOrFallback. Most child nodes are created lazily once per owner, while text getters
 * resolve again on every read.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The parent is supplied by the caller, which is what places this subtree inside the wider
 * translation tree.
 */
class BlikReceiptShareTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returns the same instance, so a call site may use the node with or without parentheses; only
     * the root, Details, Summary and Success offer this operator.
     */
    operator fun invoke() = this
    /**
     * The root name is one dotted string, while every nested node below uses a single-segment
     * name.
     */
    override val name = "blik.receipt_share"

    /**
     * Only a Polish entry is held; nested keys such as details.transfer.default_input are reached
     * through the matching child node, not by a dotted key from this root.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "title": "Podział rachunku BLIK",
  "description": {
    "header": "Czym jest Podział rachunku?",
    "details": "Jest to usługa, która ułatwia rozliczanie się ze wspólnych wydatków użytkownikom BLIKA. Rachunek można podzielić pomiędzy grupę znajomych i wysłać im prośbę o zwrot. Wprowadzona kwota do podziału zostanie rozdzielona po równo, pomiędzy wybranych odbiorców. Następnie możesz dostosować ją według potrzeb."
  },
  "partial_amount_validation": "Kwota przelewu powinna wynosić od {{minAmount}} do {{maxAmount}}.",
  "amount_changed_snackbar": {
    "title": "Zmiana kwoty do podziału",
    "message": "Kwota do podziału została zmieniona"
  },
  "details": {
    "header": "Szczegóły podziału",
    "amount": {
      "label": "Kwota do podziału",
      "description": "Kwota przelewu powinna wynosić od {{minAmount}} do {{maxAmount}}."
    },
    "transfer": {
      "label": "Tytuł",
      "default_input": "Prośba o przelew"
    }
  },
  "recipients": {
    "header": "Wybrane osoby do podziału",
    "own_phone": "(Ty) {{name}}",
    "search": {
      "label": "Dodaj osobę do podziału"
    }
  },
  "recipients_list": {
    "title": "Wybrane osoby"
  },
  "recipients_limit_exceeded": {
    "title": "Limit odbiorców",
    "description": "Możesz dodać maksymalnie {{limit}} odbiorców."
  },
  "daily_requests_limit_exceeded": "Nie możesz już dzisiaj wysłać więcej próśb do tego odbiorcy. Spróbuj ponownie jutro.",
  "month_requests_limit_exceeded": "Nie możesz już w tym miesiącu wysłać więcej próśb do tego odbiorcy. Spróbuj ponownie w przyszłym miesiącu.",
  "summary": {
    "title": "Podział rachunku BLIK",
    "summary_body": "Sprawdź ponownie wszystkie wprowadzone dane zanim wyślesz prośbę o podział rachunku.",
    "recipients_title_header": "Wybrane osoby do podziału ({{count}})"
  },
  "success": {
    "message": "Wysłaliśmy Twoją prośbę o podział rachunku.",
    "info_accept": "Odbiorcy mogą ją zaakceptować w ciągu 72 godzin.",
    "info_quantity": "Liczba osób, do których została wysłana prośba:",
    "next_request": "Kolejna prośba",
    "back": "Zakończ"
  }
}""")

    /**
     * A getter with no backing field, so every read builds a new request and calls parseOrFallback
     * again; no RichText is cached.
     */
    val title: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    /**
     * Matches the JSON description object; its parent is the root, so its keys resolve one level
     * below blik.receipt_share.
     */
    class Description(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "description"

        val details: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "details"))

        val header: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

    }

    /**
     * by lazy builds the child on first access and reuses it for the life of this root, using
     * Kotlin's default synchronized lazy mode.
     */
    val description: Description by lazy { Description(this) }

    /**
     * Values are matched to placeholders by map key, not by argument order:
     * partialAmountValidation("500,00 zł", "1,00 zł") puts "500,00 zł" under maxAmount and "1,00
     * zł" under minAmount, and the text names minAmount first, so swapping the arguments swaps the
     * bounds.
     */
    fun partialAmountValidation(maxAmount: String, minAmount: String): RichText = parseOrFallback(
        TranslationResolver,
        TranslationRequest.SimpleRequest(
            this, "partial_amount_validation",
            mapOf(
                "maxAmount" to maxAmount.toString(),
                "minAmount" to minAmount.toString()
            )
        )
    )

    /**
     * Groups the two texts of the amount-changed snackbar, title and message, under one node.
     */
    class AmountChangedSnackbar(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "amount_changed_snackbar"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val message: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))

    }

    val amountChangedSnackbar: AmountChangedSnackbar by lazy { AmountChangedSnackbar(this) }

    /**
     * Holds two child nodes, amount and transfer, plus its own header text.
     */
    class Details(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "details"

        /**
         * Its parent is the Details node, so label resolves two levels below the root: details,
         * then amount.
         */
        class AmountDetails(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "amount"

            val label: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "label"))

        }

        val amount: AmountDetails by lazy { AmountDetails(this) }

        class TransferDetails(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "transfer"

            val label: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "label"))

            /**
             * The JSON key is written out by hand in snake_case, so renaming the property leaves
             * the looked-up key default_input unchanged.
             */
            val defaultInput: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "default_input"))

        }

        val transfer: TransferDetails by lazy { TransferDetails(this) }

        val header: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

    }

    val details: Details by lazy { Details(this) }

    class Recipients(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "recipients"

        /**
         * Inside this function name means the argument, which shadows the node's name property;
         * the map key name matches the {{name}} placeholder in "(Ty) {{name}}".
         */
        fun ownPhone(name: String): RichText = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this, "own_phone",
                mapOf("name" to name.toString())
            )
        )

        class RecipientsSearch(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "search"

            val label: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "label"))

        }

        val search: RecipientsSearch by lazy { RecipientsSearch(this) }

        val header: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

    }

    val recipients: Recipients by lazy { Recipients(this) }

    /** The share form's phone rows ("form" > "phone_item"): the row's action label; no bundle holds it, the server's texts fill it. */
    fun form() = Form(this)

    /**
     * Unlike the lazy children, form() builds a new Form on each call, and phoneItem() likewise
     * builds a new PhoneItem each time.
     */
    class Form(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "form"
        fun phoneItem() = PhoneItem(this)
    }

    /**
     * Declared beside Form rather than inside it; its place in the tree comes only from the Form
     * passed as parent, giving form then phone_item below the root.
     */
    class PhoneItem(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "phone_item"
        /**
         * A function, not a property, yet it behaves the same: each call resolves the key
         * action_label afresh.
         */
        fun actionLabel(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "action_label"))
    }

    class RecipientsList(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "recipients_list"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    }

    val recipientsList: RecipientsList by lazy { RecipientsList(this) }

    class RecipientsLimitExceeded(override val parent: TranslationNode) :
        NamedTranslationNode {
        override val name: String = "recipients_limit_exceeded"

        /**
         * The limit is passed already formatted as a String, for example "10", and goes into the
         * map under limit for the {{limit}} placeholder.
         */
        fun description(limit: String): RichText = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this, "description",
                mapOf("limit" to limit.toString())
            )
        )

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    }

    val recipientsLimitExceeded: RecipientsLimitExceeded by lazy { RecipientsLimitExceeded(this) }

    /**
     * Sits directly on the root rather than in a child node, matching its top-level position in
     * the JSON; monthRequestsLimitExceeded below follows the same pattern.
     */
    val dailyRequestsLimitExceeded: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "daily_requests_limit_exceeded"))

    val monthRequestsLimitExceeded: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "month_requests_limit_exceeded"))

    class Summary(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "summary"

        // The count arrives as RichText, and its toString() result is what goes into the map under
        // count for the {{count}} placeholder.
        fun recipientsTitleHeader(count: RichText): RichText = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this, "recipients_title_header",
                mapOf("count" to count.toString())
            )
        )

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val summaryBody: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "summary_body"))

    }

    val summary: Summary by lazy { Summary(this) }

    /**
     * Holds the texts of the screen shown after a request is sent, each resolved on every read.
     */
    class Success(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "success"

        val message: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))

        val infoAccept: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info_accept"))

        val infoQuantity: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info_quantity"))

        val nextRequest: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "next_request"))

        val back: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "back"))

    }

    /**
     * Lazily built like the other child nodes; the Success instance offers invoke, so success and
     * success() give the same object.
     */
    val success: Success by lazy { Success(this) }

}
