/*
 * Supplies the texts for editing BLIK transaction limits: one Polish JSON document holds texts for
 * each limit type (cash, nocash, internet, cheque), shared form labels, validation messages,
 * success, failure and blocked-dialog texts. BlikLimitEditTranslations is the root node, named
 * blik.limit_edit and attached to a parent node. Its nested classes are child nodes whose names
 * match the JSON objects they read. Every text accessor builds a SimpleRequest from its own node,
 * a key and any placeholder values, and passes it with TranslationResolver to parseOrFallback,
 * which returns a RichText. Child nodes are built lazily, once per root, while the property
 * aliases on them resolve the text again on every read.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root node of this translation tree. It reads the top-level keys itself and exposes one lazily
 * built child node per nested JSON object, passing itself as each child's parent.
 */
class BlikLimitEditTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Children give only their own segment as a name, such as description, with this node as their
     * parent, so this value is the prefix they sit under.
     */
    override val name: String = "blik.limit_edit"

    /**
     * Each child is created on first access and then reused, so repeated reads return the same
     * node. Kotlin's default lazy mode makes that first creation synchronized.
     */
    val title by lazy { TitleTranslations(this) }
    val sectionTitle by lazy { SectionTitleTranslations(this) }
    val description by lazy { DescriptionTranslations(this) }
    val validation by lazy { ValidationTranslations(this) }
    val success by lazy { SuccessTranslations(this) }
    /**
     * This getter has no backing field and returns the success node, so result and success are the
     * same instance, and the node is created at most once whichever of the two is read first.
     */
    val result get() = success
    /**
     * Refers to dialog, which is declared further down. That order is allowed because a getter
     * runs only when the property is read, and by then construction has set up every lazy
     * delegate.
     */
    val blockedDialog get() = dialog
    val failure by lazy { FailureTranslations(this) }
    val dialog by lazy { DialogTranslations(this) }

    /**
     * Only the pl locale is supplied. The functions at the end of this class read the top-level
     * keys, and each nested object is read by the child node with the same name.
     * new_quantity_limit and go_to_blik each appear in more than one object, and an accessor reads
     * only the copy inside its own node. Renaming a key here means renaming the matching string in
     * its accessor as well.
     */
    override val translations: Map<String, String> =
        mapOf(
            "pl" to
                    """
                    {
                      "title": {
                        "cash": "Transakcje gotówkowe",
                        "nocash": "Transakcje bezgotówkowe",
                        "internet": "Transakcje w internecie",
                        "cheque": "Czeki"
                      },
                      "section_title": {
                        "cash": "Ustawienia limitów transakcji gotówkowych",
                        "nocash": "Ustawienia limitów transakcji bezgotówkowych",
                        "internet": "Ustawienia limitów transakcji w internecie",
                        "cheque": "Ustawienia limitów czeków"
                      },
                      "description": {
                        "cash": "Zmień dzienne limity dla transakcji gotówkowych BLIKIEM.",
                        "nocash": "Zmień dzienne limity dla transakcji bezgotówkowych BLIKIEM.",
                        "internet": "Zmień dzienne limity dla transakcji BLIKIEM w internecie.",
                        "cheque": "Zmień dzienny limit kwotowy dla transakcji czekami BLIK."
                      },
                      "current_amount_daily_limit": "Obecny limit dzienny",
                      "current_amount_daily_limit_cheque": "Obecny limit kwotowy",
                      "current_used_amount_daily_limit": "Wykorzystana kwota dzienna",
                      "current_used_amount_daily_limit_cheque": "Wykorzystany limit kwotowy",
                      "new_amount_common_daily_limit": "Nowy limit dzienny",
                      "new_amount_cheque_daily_limit": "Nowy limit kwotowy",
                      "current_quantity_limit": "Obecna liczba transakcji",
                      "current_used_quantity_limit": "Wykorzystana liczba transakcji",
                      "new_quantity_limit": "Nowa liczba transakcji",
                      "validation": {
                        "max_amount": "Maksymalny limit płatności to {{amount}}.",
                        "min_amount": "Minimalny limit płatności to {{amount}}.",
                        "max_quantity": "Maksymalna wartość to {{quantity}}.",
                        "min_quantity": "Minimalna wartość to {{quantity}}.",
                        "amount_and_quantity_empty_error": "Uzupełnij jedno z pól: limit dzienny, liczba transakcji."
                      },
                      "confirm": "Zatwierdź",
                      "cancel": "Zrezygnuj",
                      "success": {
                        "message_common": "Zmieniliśmy dzienne limity dla BLIKA",
                        "message_cheque": "Zmieniliśmy kwotowe limity dla BLIKA",
                        "new_cheque_quota_limit": "Nowy limit kwotowy",
                        "new_daily_limit": "Nowy limit dzienny",
                        "new_quantity_limit": "Nowa liczba transakcji",
                        "go_to_limits": "Przejdź do limitów",
                        "go_to_blik": "Przejdź do BLIKA"
                      },
                      "failure": {
                        "try_again": "Spróbuj ponownie",
                        "go_to_blik": "Przejdź do BLIKA"
                      },
                      "dialog": {
                        "title": "Brak dostępu do edycji usługi",
                        "message": "Dostęp do zmiany limitów BLIK jest zablokowany. Możesz odblokować usługę BLIK w bankowości internetowej w zakładce Usługi.",
                        "close": "Zamknij"
                      }
                    }
                    """.trimIndent(),
        )

    /**
     * Child node for the description object. Its four functions differ only in the key they
     * request.
     */
    class DescriptionTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "description"
        /** The same texts as properties, as the limit edit mapper reads them (its noncash is the nocash key). */
        val cash get() = cash()
        // These getters call their functions on every read, so nothing is cached here and each
        // read builds a new request.
        val cheque get() = cheque()
        val internet get() = internet()
        val noncash get() = nocash()

        // Requests the cash member of this node's object, and parseOrFallback turns it into
        // RichText.
        fun cash(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "cash"))
        fun nocash(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "nocash"))
        fun internet(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "internet"))
        fun cheque(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "cheque"))
    }

    /**
     * Child node for the dialog object. The root exposes it both as dialog and through the
     * blockedDialog alias.
     */
    class DialogTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "dialog"
        /** The blocked-edit dialog's texts under the names the limits list mapper reads. */
        val title get() = title()
        val message get() = message()
        /**
         * button maps to the close key, the only action text in this object.
         */
        val button get() = close()

        fun title(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
        fun message(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "message"))
        fun close(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "close"))
    }

    /**
     * Child node for the failure object. Its go_to_blik key is separate from the one under
     * success, so the two button texts can differ.
     */
    class FailureTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "failure"

        fun go_to_blik(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "go_to_blik"))
    }

    /**
     * Follows DescriptionTranslations key for key but reads the section_title object.
     */
    class SectionTitleTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "section_title"
        /** The same texts as properties, as the limit edit mapper reads them (its noncash is the nocash key). */
        val cash get() = cash()
        val cheque get() = cheque()
        val internet get() = internet()
        val noncash get() = nocash()

        fun cash(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "cash"))
        fun nocash(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "nocash"))
        fun internet(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "internet"))
        fun cheque(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "cheque"))
    }

    /**
     * Child node for the success object, which is shown after limits have been changed.
     */
    class SuccessTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "success"

        /** The changed limits' result texts under the names the limit request mapper reads. */
        val title get() = message_common()
        /**
         * chequeTitle and chequeAmount return the cheque texts, while title and amount return
         * their common daily-limit counterparts.
         */
        val chequeTitle get() = message_cheque()
        val chequeAmount get() = new_cheque_quota_limit()
        val amount get() = new_daily_limit()
        /**
         * quantity reads success.new_quantity_limit, not the top-level key with the same name.
         */
        val quantity get() = new_quantity_limit()
        /**
         * The primary button leads to the limits texts (go_to_limits) and the secondary button to
         * the BLIK texts (go_to_blik).
         */
        val primaryButton get() = go_to_limits()
        val secondaryButton get() = go_to_blik()

        fun message_common(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "message_common"))
        fun message_cheque(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "message_cheque"))
        fun new_cheque_quota_limit(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "new_cheque_quota_limit"))
        fun new_daily_limit(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "new_daily_limit"))
        fun new_quantity_limit(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "new_quantity_limit"))
        fun go_to_limits(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "go_to_limits"))
        fun go_to_blik(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "go_to_blik"))
    }

    /**
     * Reads the title object and has the same shape as the description and section title nodes.
     */
    class TitleTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "title"
        /** The same texts as properties, as the limit edit mapper reads them (its noncash is the nocash key). */
        val cash get() = cash()
        val cheque get() = cheque()
        val internet get() = internet()
        val noncash get() = nocash()

        fun cash(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "cash"))
        fun nocash(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "nocash"))
        fun internet(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "internet"))
        fun cheque(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "cheque"))
    }

    /**
     * Child node for the validation object. Four of its messages take a parameter that fills a
     * placeholder in the template.
     */
    class ValidationTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "validation"

        /** The rules under the names the limit form bridge reads: the amount bounds, the quantity bounds, and the empty form. */
        fun minAmountError(amount: RichText) = min_amount(amount)
        fun maxAmountError(amount: RichText) = max_amount(amount)
        /**
         * Quantity bounds arrive as a String, while amount bounds arrive as a RichText that the
         * caller has already built.
         */
        fun tooLowMessage(quantity: String) = min_quantity(quantity)
        fun tooHighMessage(quantity: String) = max_quantity(quantity)
        /**
         * Needs no parameter, since its template has no placeholder.
         */
        val bridgeError get() = amount_and_quantity_empty_error()

        /**
         * The amount is passed unchanged under the parameter name amount, which matches the
         * {{amount}} placeholder in the template. Any formatting of the amount comes from the
         * caller.
         */
        fun max_amount(amount: RichText): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "max_amount", mapOf("amount" to amount)))
        fun min_amount(amount: RichText): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "min_amount", mapOf("amount" to amount)))
        /**
         * The quantity is wrapped with createPlainText and sent under the parameter name quantity,
         * which matches {{quantity}} in the template.
         */
        fun max_quantity(quantity: String): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "max_quantity", mapOf("quantity" to createPlainText(quantity.toString()))))
        /**
         * Example: tooLowMessage("5") calls this with "5", which becomes plain text stored under
         * quantity in the parameter map for the min_quantity key.
         */
        fun min_quantity(quantity: String): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "min_quantity", mapOf("quantity" to createPlainText(quantity.toString()))))
        /**
         * Requested with no parameter map, unlike the four bound messages above it.
         */
        fun amount_and_quantity_empty_error(): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "amount_and_quantity_empty_error"))
    }

    /**
     * Top-level keys are requested with the root node itself, so they name members at the top of
     * the JSON document rather than members of a nested object.
     */
    fun current_amount_daily_limit(): RichText =
        parseOrFallback(TranslationResolver, SimpleRequest(this, "current_amount_daily_limit"))
    /**
     * The _cheque keys hold the cheque labels alongside the common ones, and the caller chooses
     * which of the two to request.
     */
    fun current_amount_daily_limit_cheque(): RichText =
        parseOrFallback(TranslationResolver, SimpleRequest(this, "current_amount_daily_limit_cheque"))
    fun current_used_amount_daily_limit(): RichText =
        parseOrFallback(TranslationResolver, SimpleRequest(this, "current_used_amount_daily_limit"))
    fun current_used_amount_daily_limit_cheque(): RichText =
        parseOrFallback(TranslationResolver, SimpleRequest(this, "current_used_amount_daily_limit_cheque"))
    fun new_amount_common_daily_limit(): RichText =
        parseOrFallback(TranslationResolver, SimpleRequest(this, "new_amount_common_daily_limit"))
    fun new_amount_cheque_daily_limit(): RichText =
        parseOrFallback(TranslationResolver, SimpleRequest(this, "new_amount_cheque_daily_limit"))
    fun current_quantity_limit(): RichText =
        parseOrFallback(TranslationResolver, SimpleRequest(this, "current_quantity_limit"))
    fun current_used_quantity_limit(): RichText =
        parseOrFallback(TranslationResolver, SimpleRequest(this, "current_used_quantity_limit"))
    /**
     * Reads the top-level new_quantity_limit, which is separate from the key of the same name
     * under success.
     */
    fun new_quantity_limit(): RichText =
        parseOrFallback(TranslationResolver, SimpleRequest(this, "new_quantity_limit"))
    /**
     * The confirm and cancel labels sit at the top level, not inside an object, so they are read
     * directly from this class.
     */
    fun confirm(): RichText =
        parseOrFallback(TranslationResolver, SimpleRequest(this, "confirm"))
    fun cancel(): RichText =
        parseOrFallback(TranslationResolver, SimpleRequest(this, "cancel"))
}
