/*
 * Serves the credits screens' texts from one nested JSON map, through a tree of node objects that
 * mirrors that map's nesting. The outer map names itself credits.general and holds the JSON per
 * language code. Each nested class is a node whose name is one JSON object key and whose parent is
 * the node above it, and each is created lazily on first use. Every text property builds a
 * SimpleRequest from its own node and a leaf key and hands it to parseOrFallback, so the text is
 * resolved again on each read rather than stored. Alias members in several groups only forward to
 * those getters, giving the credit details mappers the names they call.
 */
package pl.dorlelor.square.lib.translations.credits

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the tree: it is passed as parent to every first-level node below, and it reads top-level
 * keys such as credit_amount, insurance and screen_title itself.
 */
class CreditsGeneralTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returning this lets an instance be called with () and still give itself back, so a chain can
     * read x().notices() as well as x.notices().
     */
    operator fun invoke() = this
    /** The credit rows' repayment texts (credit_repayment), under the names they read (CreditRepaymentRows). */
    fun repayment() = CreditRepaymentRows(creditRepayment)
    /**
     * Name of this map as a whole; each nested node's name is only one JSON key, relative to its
     * parent.
     */
    override val name: String = "credits.general"

    /**
     * Maps a language code to JSON text, and only pl is present. The string is raw, so the \n
     * escapes in servicing_bank_GNB stay as a backslash and n in Kotlin and become line breaks
     * only when the text is read as JSON; trimIndent strips only the shared leading whitespace.
     * Object keys here are requested by the literal strings used below, and {{name}} marks a
     * placeholder that a request's parameter map fills, as formatValue does for {{left}} and
     * {{all}}.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
        {
          "action_buttons": {
            "edit": "Edytuj",
            "edit_instalment_date": "Zmień termin raty",
            "history": "Historia",
            "order_offer": "Skorzystaj z oferty",
            "repayment": "Spłać",
            "show_schedule": "Zobacz harmonogram"
          },
          "additional_info": {
            "actual_interest": "Aktualne oprocentowanie",
            "arrears": "Zaległości w spłacie",
            "credit_contract_number": "Numer umowy kredytowej",
            "credit_currency": "Waluta kredytu",
            "credit_name": "Nazwa kredytu",
            "end_date": "Data końca umowy kredytowej",
            "limit_name": "Nazwa limitu",
            "overpayment": "Nadpłata",
            "own_credit_name": "Nazwa własna kredytu",
            "repayment_account": "Rachunek do spłaty",
            "repayment_account_foreign": "Rachunek walutowy do spłaty",
            "start_date": "Data uruchomienia kredytu",
            "title": "Informacje dodatkowe"
          },
          "credit_amount": "Kwota zaciągniętego kredytu",
          "credit_operations": "Operacje na kredycie",
          "credit_repayment": {
            "cyclic": {
              "disabled": "Wyłączona",
              "enabled": "Włączona",
              "infotip": "Jakie zalety ma cykliczna spłata kredytu?",
              "infotip_hidden": "Cykliczna spłata kredytu spowoduje, że regulowanie rat będzie dużo łatwiejsze - pilnujemy terminów za Ciebie. Zgodnie z Twoją dyspozycją będziemy pobierać raty automatycznie z Twojego konta.",
              "repayment": "Cykliczna spłata kredytu",
              "turn_off": "Wyłącz",
              "turn_on": "Włącz"
            },
            "next_repayment_date_cyclic_off": "Termin najbliższej spłaty",
            "next_repayment_date_cyclic_on": "Termin pobrania najbliższej raty",
            "related_account": "Powiązane konto",
            "title": "Spłata kredytu",
            "next_payment_date": "Najbliższa rata",
            "next_payment_amount": "Kwota najbliższej raty",
            "capital_amount": "Kwota najbliższej raty kapitałowej",
            "interest_amount": "Kwota najbliższej raty odsetkowej",
            "empty": "-",
            "tooltip_title": "Najbliższa rata",
            "tooltip_description": "W tym polu pokazujemy Ci kwotę najbliższej raty. Do kwoty raty możemy dodać kwotę zaległości - jeżeli istnieją na Twoim kredycie."
          },
          "credit_type": {
            "CAR": "Kredyt samochodowy",
            "CASH": "Kredyt gotówkowy",
            "CONSOLIDATION": "Kredyt konsolidacyjny",
            "INVESTMENT": "Kredyt inwestycyjny",
            "LIMIT": "Limit kredytowy",
            "MORTGAGE": "Kredyt hipoteczny",
            "REVOLVING_LOAN": "Kredyt obrotowy"
          },
          "infobox": {
            "additional": "Mamy dla Ciebie dodatkową gotówkę nawet do kwoty {{amount}}",
            "arrears": "Posiadasz zaległości w spłacie kredytu. Spłać je jak najszybciej.",
            "overpayment": "Na Twoim kredycie jest nadpłata.",
            "repayment_suspended": "Masz aktywną opcję zawieszenia spłaty rat kredytu. Do momentu jej wyłączenia ukryliśmy informacje dotyczące wysokości najbliższej raty, harmonogramu oraz opcję spłat.",
            "repayment_terminated": "Wypowiedzieliśmy Twoją umowę kredytową z powodu zaległości w spłacie.",
            "servicing_bank_GNB": "Umowa Twojego kredytu została w Alfa Finanse. Wynika to z decyzji Bankowego Funduszu Gwarancyjnego nr DPR 720.6.2021.256  z  29 września 2022r., zgodnie z którą  określone  w decyzji rodzaje kredytów zostały wyłączone z przeniesienia do Beta Finanse (obecnie Gamma Finanse) w ramach przymusowej restrukturyzacji Alfa Finanse.\n\nKredyt należy spłacać na dotychczasowych zasadach i na dotychczasowy nr rachunku – obsługa kredytu pozostaje bez zmian. Szczegóły przedmiotowej decyzji BFG można znaleźć na stronie www.bfg.pl"
          },
          "installment": {
            "value": "{{left}} z {{all}}",
            "left": "Pozostało rat"
          },
          "insurance": "Ubezpieczenie",
          "last_operations": "Ostatnie operacje",
          "remaining_repayment": "Pozostało do spłaty",
          "repayment_big_title": {
            "founds": "Z kwoty",
            "repaid": "Spłacono"
          },
          "screen_title": "Kredyty",
          "test": "test"
        }
    """.trimIndent()
    )

    /**
     * Built once on first access, with this map as its parent; Kotlin's lazy is synchronized by
     * default, so concurrent first reads still share one node.
     */
    val actionButtons: ActionButtons by lazy { ActionButtons(this) }

    /**
     * Node for action_buttons; its getters resolve leaves such as action_buttons.history.
     */
    class ActionButtons(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "action_buttons"

        /**
         * A get() rather than a stored value: every read sends a fresh SimpleRequest, so the node
         * keeps nothing parsed.
         */
        val editInstalmentDate: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "edit_instalment_date"))
        val history: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "history"))
        val repayment: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "repayment"))
        val showSchedule: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "show_schedule"))

        /** The details mapper's names: the installment-date proposal's button, the instalments row's button that opens the schedule. */
        val changeDate: RichText get() = editInstalmentDate
        val close: RichText get() = showSchedule
        /** The history and repayment buttons, as the credit details screen mapper calls them. */
        fun history(): RichText = history
        fun repayment(): RichText = repayment
    }

    val additionalInfo: AdditionalInfo by lazy { AdditionalInfo(this) }

    /**
     * Node for additional_info; its getters resolve the rows of the extra-information section.
     */
    class AdditionalInfo(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "additional_info"

        val actualInterest: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "actual_interest"))
        val arrears: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "arrears"))
        val creditContractNumber: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "credit_contract_number"))
        val creditCurrency: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "credit_currency"))
        val creditName: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "credit_name"))
        val endDate: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "end_date"))
        val limitName: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "limit_name"))
        val overpayment: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "overpayment"))
        val ownCreditName: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "own_credit_name"))
        val repaymentAccount: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "repayment_account"))
        val repaymentAccountForeign: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "repayment_account_foreign"))
        val startDate: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "start_date"))
        val title: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

        /** The details mapper's row names for these texts. */
        val header: RichText get() = title
        /**
         * Each alias reads its getter on every call, so it yields exactly that key's text: header
         * gives additional_info.title, Informacje dodatkowe in pl, and contractNumber gives
         * credit_contract_number.
         */
        val fee: RichText get() = overpayment
        val total: RichText get() = arrears
        val term: RichText get() = creditCurrency
        val rate: RichText get() = actualInterest
        val period: RichText get() = creditName
        val contractNumber: RichText get() = creditContractNumber
    }

    /**
     * Top-level keys are requested against the root itself, so credit_amount sits directly under
     * credits.general with no node in between.
     */
    val creditAmount: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "credit_amount"))
    val creditOperations: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "credit_operations"))

    /**
     * The details screen's sections in the call form the credit details mappers use: the notices (infobox), the action
     * buttons, the offers' header (credit_operations) and the progress total's label (credit_amount, beside the sum).
     */
    fun notices() = infobox
    fun buttons() = actionButtons
    fun proposalsHeader(): RichText = creditOperations
    /**
     * Returns the root, so progress().totalLabel() reads credit_amount from this same map rather
     * than from a separate progress node.
     */
    fun progress() = this
    fun totalLabel(): RichText = creditAmount

    /**
     * Also created by the first repayment() call, which hands this node to CreditRepaymentRows.
     */
    val creditRepayment: CreditRepayment by lazy { CreditRepayment(this) }

    /**
     * Node for credit_repayment; it holds the cyclic node and the repayment section's leaf texts.
     */
    class CreditRepayment(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "credit_repayment"

        /**
         * Second level of nesting: its parent is the credit_repayment node, not the root, so its
         * keys sit under credit_repayment.cyclic.
         */
        val cyclic: Cyclic by lazy { Cyclic(this) }

        class Cyclic(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "cyclic"

            val disabled: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "disabled"))
            val enabled: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "enabled"))
            val infotip: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "infotip"))
            val infotipHidden: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "infotip_hidden"))
            val repayment: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "repayment"))
            val turnOn: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "turn_on"))

                    }

        val capitalAmount: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "capital_amount"))
        /**
         * In pl this is a plain dash, the text that the placeholder alias below returns.
         */
        val empty: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "empty"))
        val interestAmount: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "interest_amount"))
        val nextPaymentAmount: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "next_payment_amount"))
        val nextPaymentDate: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "next_payment_date"))
        /**
         * These are paired labels keyed by the cyclic repayment state. Nothing in this node
         * chooses between them, so the caller does.
         */
        val nextRepaymentDateCyclicOff: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "next_repayment_date_cyclic_off"))
        val nextRepaymentDateCyclicOn: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "next_repayment_date_cyclic_on"))
        val relatedAccount: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "related_account"))
        val title: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
        val tooltipDescription: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "tooltip_description"))
        val tooltipTitle: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "tooltip_title"))

        /** The details mapper's names: the section header, the amount row, the hidden-amount placeholder, the tooltip. */
        val header: RichText get() = title
        val summaryTitle: RichText get() = nextPaymentAmount
        val placeholder: RichText get() = empty
        val principal: RichText get() = capitalAmount
        val interest: RichText get() = interestAmount
        val captionTitle: RichText get() = tooltipTitle
        val captionMessage: RichText get() = tooltipDescription

            }

    val creditType: CreditType by lazy { CreditType(this) }

    /**
     * Node for credit_type. Unlike the other nodes it has no property per key, because the key is
     * a type code supplied at call time.
     */
    class CreditType(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "credit_type"

        /**
         * The key is passed through as given, so translate("MORTGAGE") requests
         * credit_type.MORTGAGE. It goes through RichTranslationParser rather than
         * TranslationResolver and forwards params, which default to none, matching the pl type
         * texts, which have no placeholders.
         */
        fun translate(key: String, params: Map<String, RichText> = emptyMap()): RichText {
            return parseOrFallback(RichTranslationParser, SimpleRequest(this, key, params))
        }
    }

    /**
     * Node for infobox, the notices shown on the details screen.
     */
    val infobox: Infobox by lazy { Infobox(this) }

    class Infobox(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "infobox"

        val arrears: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "arrears"))
        val overpayment: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "overpayment"))
        val repaymentSuspended: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "repayment_suspended"))
        val repaymentTerminated: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "repayment_terminated"))
        /**
         * The request key keeps the map's upper-case suffix servicing_bank_GNB; only the Kotlin
         * name is camel-cased.
         */
        val servicingBankGnb: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "servicing_bank_GNB"))

        /** The details screen's notices, as the credit details screen mapper calls them (notices().bankNotice() ...). */
        fun bankNotice(): RichText = servicingBankGnb
        /**
         * These are function forms of the getters above. A function and a property with the same
         * name, as repaymentSuspended here, can coexist in Kotlin, and callers choose between them
         * by writing the parentheses.
         */
        fun repaymentSuspended(): RichText = repaymentSuspended
        fun terminated(): RichText = repaymentTerminated
        fun totalOverdue(): RichText = arrears
        fun overpayment(): RichText = overpayment
            }

    val installment: Installment by lazy { Installment(this) }

    class Installment(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "installment"

        /**
         * Label for the remaining count, separate from value, which renders the count itself.
         */
        val left: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "left"))
    
        /**
         * Arguments are matched to placeholders by name, not position. The pl text is "{{left}} z
         * {{all}}", so formatValue(total = "12", left = "3") gives "3 z 12" even though total comes
         * first in the signature.
         */
        fun formatValue(total: RichText, left: RichText): RichText {
            // Each map key is the placeholder name without braces, and the trailing comma is legal
            // Kotlin. Both arguments are already RichText, so callers format the numbers before
            // passing them in.
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "value", mapOf("all" to total, "left" to left,)))
        }
    }

    /**
     * Further root-level labels, resolved against the root in the same way as credit_amount.
     */
    val insurance: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "insurance"))
    val lastOperations: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "last_operations"))
    val remainingRepayment: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "remaining_repayment"))

    val repaymentBigTitle: RepaymentBigTitle by lazy { RepaymentBigTitle(this) }

    /**
     * Node for repayment_big_title, which holds the labels of the repaid-out-of-total display.
     */
    class RepaymentBigTitle(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "repayment_big_title"

        val founds: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "founds"))
        val repaid: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "repaid"))

        /** The progress rows: the repaid amount (title) out of the credit sum (amount). */
        val title: RichText get() = repaid
        /**
         * Reads founds, the key as it is spelled in the map; the alias only renames it for the
         * progress rows.
         */
        val amount: RichText get() = founds
            }

    /**
     * Resolves screen_title, Kredyty in pl, against the root node.
     */
    val screenTitle: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "screen_title"))
}
