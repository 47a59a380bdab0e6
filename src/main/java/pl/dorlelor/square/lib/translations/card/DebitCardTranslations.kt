/*
 * Declares the Polish texts of the debit card screens as one JSON document and exposes them as
 * typed RichText reads on a tree of nodes. DebitCardTranslations is the root map named
 * "card.debit". Its getters read the top-level leaf keys, and each nested JSON object has a
 * NamedTranslationNode subclass whose name equals that object's key and whose parent is the root.
 * Each node is created lazily once and reused, but every getter builds a fresh SimpleRequest and
 * calls TranslationResolver.parseOrFallback on each read. Plain functions and alias properties
 * give callers their own names for the same texts, mostly for the card detail sections, the block
 * and restrict dialogs and the blocking toast.
 */
package pl.dorlelor.square.lib.translations.card

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DebitCardTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Invoking an instance as a function returns that same instance, so a caller reaches one node
     * whether or not it adds parentheses.
     */
    operator fun invoke() = this
    override val name: String = "card.debit"

    /**
     * There is one "pl" entry. The raw string passes backslashes through unchanged, so the "\n\n"
     * at the end of the first blockades message reaches the JSON text as an escape rather than as
     * Kotlin line breaks.
     */
    override val translations: Map<String, String> =
        mapOf("pl" to
                """
                {
                  "account_card_title": "Karta wydana do rachunku",
                  "activation_date": "Data aktywacji",
                  "blockades": {
                    "blocking_founds_tooltip_message_1_of_2": "Po płatności swoją kartą w sklepie, Internecie lub jeżeli wypłacisz gotówkę z bankomatu, zablokujemy Twoją transakcję do czasu rozliczenia.\n\n",
                    "blocking_founds_tooltip_message_2_of_2": "Blokada zniknie z rachunku karty maksymalnie po 7 dniach.",
                    "blocking_founds_tooltip_title": "Czym są blokady?",
                    "title": "Blokady"
                  },
                  "blocking_dialog": {
                    "bordered_text": "Pamiętaj! Kartę możesz odblokować w każdej chwili w bankowości elektronicznej, oddziale lub przez infolinię.",
                    "negative_button": "Anuluj",
                    "positive_button": "Zablokuj",
                    "text": "To Ty decydujesz o tym, w jakiej sytuacji chcesz ją zablokować. Czasowa blokada nie pozwoli Ci na płacenie kartą w sklepie.",
                    "title": "Czy na pewno chcesz zablokować kartę?"
                  },
                  "blocking_toast": {
                    "message": "Blokowanie karty jest procesem w pełni odwracalnym, możesz ją odblokować w każdej chwili.",
                    "title": "Twoja karta została zablokowana."
                  },
                  "daily_limits": {
                    "atmWithdrawals": "Wypłaty w bankomatach",
                    "payments": "Płatność kartą",
                    "title": "Dzienne limity"
                  },
                  "history_title": "Ostatnie operacje na karcie",
                  "insurance": "Ubezpieczenie",
                  "multicurrency": {
                    "description": "Podłącz konta walutowe do swojej karty i zacznij oszczędzać na przewalutowaniach przy zagranicznych płatnościach kartą.",
                    "empty": "Nie masz jeszcze podłączonych żadnych kont walutowych. Podłącz je do swojej karty i płać nią w różnych walutach oszczędzając na przewalutowaniach.",
                    "manage": "Zarządzaj",
                    "set_account": "Podłącz konto walutowe do karty",
                    "title": "Usługa wielowalutowa",
                    "top_up": "Zasil"
                  },
                  "no_active_label": "Nieaktywna",
                  "number": "Numer karty",
                  "operations": {
                    "title": "Operacje na karcie"
                  },
                  "owner_name": "Imię i nazwisko właściciela",
                  "restricted_popup": {
                    "bordered_text": "Pamiętaj! Nie możesz cofnąć zastrzeżenia karty.",
                    "description": "Płatności kartą nie będą możliwe po jej zastrzeżeniu.",
                    "negative_button": "Anuluj",
                    "positive_button": "Zastrzeż",
                    "title": "Czy na pewno chcesz zastrzec kartę?"
                  },
                  "restriction_date": "Data zastrzeżenia",
                  "title": "Karty debetowe"
                }
            """.trimIndent()
        )

    /**
     * A leaf at the JSON root, so the request pairs the root map itself with "title"; the six
     * nested objects that also hold a "title" are reached through their own nodes instead.
     */
    val title: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    val ownerName: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "owner_name"))

    /** The multi-currency node under the name the card's section reads. */
    val multiCurrency get() = multicurrency

    // The card detail sections' texts under the names the card mappers read (CardTranslations.cardDetails()).
    fun typeName(): RichText = title
    /**
     * Returns the Blockades node, which this class stores under blockagesTooltip.
     */
    fun blockedFunds() = blockagesTooltip
    fun limits() = daily_limits
    /**
     * Returns a node from the Translations tree, not a child of this map, so its texts do not come
     * from the JSON above.
     */
    fun proposals() = Translations.ProposalsTranslations.home
    /**
     * title() and typeName() give the same root "title" text; the bare title on the right is the
     * property, not this function.
     */
    fun title(): RichText = title
    fun cardOwner(): RichText = ownerName
    /**
     * Reads the "restriction_date" key.
     */
    fun reservationDate(): RichText = restrictionDate
    /**
     * Reads the "account_card_title" key.
     */
    fun ownerProduct(): RichText = accountCardTitle
    fun insurance(): RichText = insurance
    fun blockDialog() = blockingDialog
    fun blockCard() = blockingToast
    /**
     * Returns the node for "restricted_popup", while blockDialog() and blockCard() return the
     * "blocking_dialog" and "blocking_toast" nodes.
     */
    fun reserveDialog() = restrictedPopup

    /**
     * The property keeps the snake-case spelling of the JSON key. The node's own name
     * "daily_limits" is what carries the key; this property name is only what callers use.
     */
    val daily_limits by lazy { DailyLimits(this) }
    class DailyLimits(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "daily_limits"

        val atmWithdrawals: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "atmWithdrawals"))

        val payments: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "payments"))

        /**
         * Resolves the "title" inside "daily_limits", not the root "title", because the request is
         * built on this node.
         */
        fun title(): RichText = title
        /**
         * cardPayments() reads the "payments" key.
         */
        fun cardPayments(): RichText = payments
        fun atmWithdrawals(): RichText = atmWithdrawals

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * Lazy and reused; the multiCurrency alias above returns this same instance.
     */
    val multicurrency by lazy { Multicurrency(this) }
    class Multicurrency(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "multicurrency"

        val description: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        /**
         * The text for when no currency account is connected. No alias below reads it, and none
         * reads manage or topUp either; callers use the property names.
         */
        val empty: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "empty"))

        val manage: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "manage"))

        val setAccount: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "set_account"))

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        val topUp: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "top_up"))

        // The same texts under the names the card's multi-currency section reads.
        val header: RichText get() = title
        val attachNewWallet: RichText get() = setAccount
        val manageCardFundsInfo: RichText get() = description
        /**
         * manageCardFundsInfo and aboutMultiCurrencyCard both resolve "description", so the two
         * places show the same text.
         */
        val aboutMultiCurrencyCard: RichText get() = description
    }

    /**
     * A root leaf that has no short-name function in the list above.
     */
    val historyTitle: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "history_title"))

    val accountCardTitle: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "account_card_title"))

    val insurance: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "insurance"))

    val restrictionDate: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "restriction_date"))

    /**
     * The only child node without alias functions; it holds just the "title" of the operations
     * section.
     */
    val operations by lazy { Operations(this) }
    class Operations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "operations"

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    }

    val restrictedPopup by lazy { RestrictedPopup(this) }
    /**
     * Child for the "restricted_popup" object; its name must equal that JSON key, or its requests
     * point at a different object.
     */
    class RestrictedPopup(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "restricted_popup"

        // The dialog's texts under the names the card's action handler reads; the bordered text goes with the icon.
        fun title(): RichText = title
        /**
         * message() maps to "description" here, while BlockingDialog.message() maps to "text",
         * because the two JSON objects name their body differently.
         */
        fun message(): RichText = description
        fun icon(): RichText = borderedText
        fun positive(): RichText = positiveButton
        fun negative(): RichText = negativeButton

        val borderedText: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "bordered_text"))

        val description: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        val negativeButton: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "negative_button"))

        val positiveButton: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "positive_button"))

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    }

    val blockingDialog by lazy { BlockingDialog(this) }
    /**
     * It has the same accessor names as RestrictedPopup, so a handler can read either dialog
     * through title(), message(), icon(), positive() and negative().
     */
    class BlockingDialog(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "blocking_dialog"

        // The dialog's texts under the names the card's action handler reads; the bordered text goes with the icon.
        fun title(): RichText = title
        fun message(): RichText = text
        fun icon(): RichText = borderedText
        fun positive(): RichText = positiveButton
        fun negative(): RichText = negativeButton

        val borderedText: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "bordered_text"))

        val negativeButton: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "negative_button"))

        val positiveButton: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "positive_button"))

        val text: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "text"))

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * Stored as blockagesTooltip, but the node carries the JSON key "blockades" through its name;
     * the property name is only what callers use.
     */
    val blockagesTooltip by lazy { Blockades(this) }
    class Blockades(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "blockades"

        /**
         * This message comes in two parts that resolve separately. Part one ends with the two
         * escaped line breaks, and part two follows it.
         */
        val blockingFoundsTooltipMessage1Of2: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "blocking_founds_tooltip_message_1_of_2"))

        val blockingFoundsTooltipMessage2Of2: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "blocking_founds_tooltip_message_2_of_2"))

        val blockingFoundsTooltipTitle: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "blocking_founds_tooltip_title"))

        // The tooltip's texts under the names the blocked-funds row reads.
        fun description(): RichText = blockingFoundsTooltipMessage1Of2
        fun additionalInfo(): RichText = blockingFoundsTooltipMessage2Of2
        fun infoLabel(): RichText = blockingFoundsTooltipTitle
        /**
         * Reads the blockades section heading "title", while infoLabel() reads the tooltip's own
         * title.
         */
        fun amountLabel(): RichText = title

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    }

    val blockingToast by lazy { BlockingToast(this) }
    /**
     * Child for "blocking_toast"; title() and message() are the call forms of the two properties
     * below, which share their names.
     */
    class BlockingToast(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "blocking_toast"

        fun title(): RichText = title
        /**
         * The bare message on the right is the property, so this function does not call itself.
         */
        fun message(): RichText = message

        val message: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    }
}
