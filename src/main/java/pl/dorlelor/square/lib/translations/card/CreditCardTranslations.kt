/*
 * Supplies the credit card screen's texts from a Polish JSON document kept under a language code.
 * CreditCardTranslations is the root node, named "card.credit". Each nested class is a child node
 * whose name matches one nested JSON object and whose parent is the root. Every text property
 * builds a SimpleRequest from its node and a key and hands it to parseOrFallback, so the text is
 * looked up again on each read. Child nodes are created lazily on first access, and several
 * functions only re-expose existing texts under the names other screens use.
 */
package pl.dorlelor.square.lib.translations.card

import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Receives its parent node from the caller, and passes itself as the parent of every child node
 * and as the node of every request it builds.
 */
class CreditCardTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Carried by this object as a node, so each request made with this object identifies the
     * "card.credit" node.
     */
    override val name: String = "card.credit"

    /**
     * Maps a language code to raw JSON text. Only a "pl" entry exists, so no other language has a
     * document here. The key reservation_date appears both at the top level and inside
     * additional_info; the two are separate entries.
     */
    private val translationsByLanguage: Map<String, String> = mapOf(
        "pl" to """{
  "additional_info": {
    "account_number": "Numer rachunku umowy kredytowej",
    "activation_date": "Data aktywacji karty",
    "cancellation_date": "Data rezygnacji z karty",
    "reservation_date": "Data zastrzeżenia karty",
    "card_name": "Nazwa karty kredytowej",
    "card_owner": "Imię i nazwisko właściciela",
    "contract_number": "Numer umowy kredytowej",
    "title": "Informacje dodatkowe"
  },
  "automatic_repayment": {
    "off": "Wyłączona",
    "title": "Automatyczna spłata",
    "turn_on": "Włącz",
    "edit": "Edytuj",
    "on": "Włączona",
    "MINIMAL": "Spłata minimalna",
    "TOTAL_OVERDUE": "Spłata całkowita",
    "ANY_AMOUNT": "Dowolna wartość ({{percent}}%)",
    "NONE": "Wyłączona",
    "UNKNOWN": "Wyłączona"
  },
  "available_funds": "Dostępne środki",
  "blockades": {
    "blocking_founds_tooltip_message_1_of_2": "Po płatności swoją kartą w sklepie, Internecie lub jeżeli wypłacisz gotówkę z bankomatu, zablokujemy Twoją transakcję do czasu rozliczenia.\n\n",
    "blocking_founds_tooltip_message_2_of_2": "Blokada zniknie z rachunku karty maksymalnie po 7 dniach.",
    "blocking_founds_tooltip_title": "Czym są blokady?",
    "title": "Blokady"
  },
  "contract_title": "Umowa kredytowa",
  "credit_limit": "Limit na karcie",
  "history_title": "Ostatnie operacje na karcie",
  "instalments": {
    "sum": "Suma rat",
    "title": "Moje raty"
  },
  "liabilities_amount": "Zadłużenie",
  "operations": {
    "cancel_card": "Zrezygnuj z karty",
    "title": "Operacje na karcie"
  },
  "order_card": {
    "button": "Zamów kartę",
    "message": "Nie masz żadnej karty wydanej do umowy kredytowej nr {{contractNumber}}. Zamów ją teraz i zacznij wygodnie korzystać ze swoich środków.",
    "title": "Zamów kartę kredytową"
  },
  "other_cards_for_agreement": "Pozostałe karty kredytowe do umowy",
  "restricted_popup": {
    "bordered_text": "Pamiętaj! Nie możesz cofnąć zastrzeżenia karty.",
    "description": "Płatności kartą nie będą możliwe po jej zastrzeżeniu.",
    "negative_button": "Anuluj",
    "positive_button": "Zastrzeż",
    "title": "Czy na pewno chcesz zastrzec kartę?"
  },
  "settlement_details": {
    "any_amount": "Dowolna kwota",
    "cash_transactions": "Transakcje gotówkowe",
    "cycle_closing_date": "Data zamknięcia cyklu",
    "immediate_repayment": "Kwota do natychmiastowej spłaty",
    "interest_free_days": "Dni bezodsetkowe",
    "minimal_repayment": "Kwota minimalna",
    "noncash_transactions": "Transakcje bezgotówkowe",
    "previous_statement_debt": "Zadłużenie z poprzedniego wyciągu",
    "repayment_date": "Termin najbliższej spłaty",
    "title": "Szczegóły rozliczeń",
    "total_overdue": "Całkowite zadłużenie"
  },
  "statements": "Wyciągi i zestawienie opłat",
  "reservation_date": "Data zastrzeżenia",
  "title": "Karty kredytowe"
}""",
    )

    /**
     * Returns the same map on each read, with the JSON still as unparsed strings.
     */
    override val translations: Map<String, String> get() = translationsByLanguage

    /**
     * Each getter runs parseOrFallback anew on every read, so nothing is cached and the caller
     * gets whatever parseOrFallback yields for that key at that moment.
     */
    val availableFunds: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "available_funds"))
    val contractTitle: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "contract_title"))
    val creditLimit: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "credit_limit"))
    val liabilitiesAmount: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "liabilities_amount"))
    val otherCardsForAgreement: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "other_cards_for_agreement"))
    val reservationDate: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "reservation_date"))
    val statements: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "statements"))
    /**
     * Reads the top-level "title" key. The title keys inside additional_info, instalments,
     * order_card and settlement_details are reached only through requests built on their own child
     * nodes.
     */
    val title: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "title"))
    /** The contract title, as the header of the credit contract's section (Translations.Texts.creditCardDetails). */
    val header: RichText get() = contractTitle
    /**
     * typeName and creditCardsHeader both return this same top-level title, while header returns
     * contract_title instead.
     */
    fun typeName(): RichText = title
    /** The credit cards pager's title (Translations.Current.cards) and the card's history section title. */
    val creditCardsHeader: RichText get() = title
    /** The credit card screen mapper's names for the card's sections (Translations.CardTranslations.creditCard()). */
    fun noCard() = orderCard
    fun otherCards(): RichText = otherCardsForAgreement
    fun automaticRepayment() = automaticRepayment
    /**
     * Reads the top-level reservation_date key, not the one inside additional_info.
     */
    fun orderDate(): RichText = reservationDate
    /**
     * Returns the settlement_details node, not the automatic_repayment node that
     * automaticRepayment() returns.
     */
    fun repayment() = settlementDetails
    fun feesAndStatements(): RichText = statements
    /**
     * Top-level "history_title" key, a separate entry from the "title" that creditCardsHeader
     * returns.
     */
    val historyTitle: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "history_title"))

    /**
     * Child node for the additional_info object. Its title getter yields "Informacje dodatkowe"
     * rather than the root's title, because the request is built on this node.
     */
    class AdditionalInfo(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "additional_info"

        val accountNumber: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "account_number"))
        val activationDate: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "activation_date"))
        val cardName: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "card_name"))
        val cardOwner: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "card_owner"))
        val contractNumber: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "contract_number"))
        val title: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * Child node for automatic_repayment. Besides fixed labels, it has byKey, which takes a key
     * chosen at runtime and sends it with a params map through TranslationResolver rather than
     * RichTranslationParser. The runtime keys present in the JSON are the upper-case repayment
     * types MINIMAL, TOTAL_OVERDUE, ANY_AMOUNT, NONE and UNKNOWN.
     */
    class AutomaticRepayment(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "automatic_repayment"

        // Looks up a key chosen at runtime, such as a repayment type.
        fun byKey(key: String, params: Map<String, Any>): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, key, params))

        val edit: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "edit"))
        val off: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "off"))
        val title: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "title"))
        /**
         * Reads "turn_on", the enable button label, which differs from "on", the enabled-state
         * text that no getter here reads.
         */
        val turnOn: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "turn_on"))

        /** The credit card screen's automatic repayment row: edit / enable labels and the option's description. */
        fun editLabel(): RichText = edit
        fun enableLabel(): RichText = turnOn
        /**
         * Reads the lower-case "off" key, whose Polish text is the same as that of the NONE and
         * UNKNOWN entries.
         */
        fun disabledDescription(): RichText = off
        /**
         * Passes key and params straight to byKey. For example, key "ANY_AMOUNT" selects the text
         * holding a {{percent}} placeholder, so params would carry a "percent" entry such as 20,
         * while "MINIMAL" and "TOTAL_OVERDUE" have no placeholder and need no params.
         */
        fun enabledDescription(key: String, params: Map<String, Any>): RichText = byKey(key, params)
    }

    class Blockades(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "blockades"

    }

    /**
     * Child node for the instalments object, with its own title key next to sum.
     */
    class Instalments(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "instalments"

        val sum: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "sum"))
        val title: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "title"))
    }

    class Operations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "operations"

    }

    /**
     * Child node for order_card; the root reaches it through the lazy orderCard property and the
     * noCard function.
     */
    class OrderCard(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "order_card"

        val button: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "button"))
        /**
         * Wraps the number as rich text with createText and supplies it under "contractNumber",
         * the placeholder name used in the message text. For example, message("12345") hands the
         * parser a params map with one entry for {{contractNumber}}.
         */
        fun message(contractNumber: String): RichText = parseOrFallback(
            RichTranslationParser,
            TranslationRequest.SimpleRequest(
                this,
                "message",
                mapOf("contractNumber" to contractNumber.toString().createText()),
            ),
        )

        val title: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "title"))

        /** The no-card section's names in the credit card screen mapper. */
        fun description(contractNumber: String): RichText = message(contractNumber)
        /**
         * Returns the button getter's text under the name the mapper uses.
         */
        fun orderButton(): RichText = button
    }

    class RestrictedPopup(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "restricted_popup"

    }

    /**
     * Child node for settlement_details. Only four of its getters have mapper functions below; the
     * cash, non-cash, interest-free, previous-debt, total-overdue and title texts are read through
     * the getters directly.
     */
    class SettlementDetails(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "settlement_details"

        val cashTransactions: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "cash_transactions"))
        val cycleClosingDate: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "cycle_closing_date"))
        val immediateRepayment: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "immediate_repayment"))
        val interestFreeDays: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "interest_free_days"))
        val minimalRepayment: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "minimal_repayment"))
        val noncashTransactions: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "noncash_transactions"))
        val previousStatementDebt: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "previous_statement_debt"))
        val repaymentDate: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "repayment_date"))
        val title: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "title"))
        val totalOverdue: RichText get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "total_overdue"))

        /** The repayment section's row titles in the credit card screen mapper. */
        fun dueDate(): RichText = repaymentDate
        fun immediateAmount(): RichText = immediateRepayment
        fun minimalAmount(): RichText = minimalRepayment
        /**
         * statementDate reads cycle_closing_date and dueDate reads repayment_date, so these
         * function names do not match their JSON keys.
         */
        fun statementDate(): RichText = cycleClosingDate
    }

    /**
     * Each child node is built on first access with this root as parent, then reused, so functions
     * such as noCard or repayment return the same instance every time. Because these are lazy
     * delegates, placing them after the members that use them has no effect during construction,
     * and each is initialised once under Kotlin's default synchronized lazy mode.
     */
    val additionalInfo: AdditionalInfo by lazy { AdditionalInfo(this)  }
    val automaticRepayment: AutomaticRepayment by lazy { AutomaticRepayment(this)  }
    private val blockades: Blockades by lazy { Blockades(this)  }
    val instalments: Instalments by lazy { Instalments(this)  }
    private val operations: Operations by lazy { Operations(this)  }
    val orderCard: OrderCard by lazy { OrderCard(this)  }
    private val restrictedPopup: RestrictedPopup by lazy { RestrictedPopup(this)  }
    val settlementDetails: SettlementDetails by lazy { SettlementDetails(this)  }
}
