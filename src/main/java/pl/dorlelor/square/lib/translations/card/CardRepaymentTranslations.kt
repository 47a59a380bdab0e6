/*
 * Exposes the card repayment screen's texts as typed Kotlin members backed by a Polish JSON table
 * held in this node. Each property or function builds a TranslationRequest that names this node or
 * a nested node plus a key, sometimes with placeholder values, and passes it to parseOrFallback
 * along with a parser. Property getters repeat that work on every read. The nested classes mirror
 * the JSON's objects (radio_group with its tooltip, success_screen, summary). Each names its own
 * object, points to its enclosing node as parent, and is built lazily once per owner. Many members
 * are second names that return another member's result.
 */
package pl.dorlelor.square.lib.translations.card

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root node named "card.repayment", attached to the given parent. invoke returns the same
 * instance, so call syntax and property syntax yield one object.
 */
class CardRepaymentTranslations(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this
    override val name = "card.repayment"

    /**
     * Only a "pl" entry exists. trimIndent drops the blank first and last lines of the raw string;
     * because the opening brace has no indent, the JSON keeps its own spacing.
     */
    override val translations =
        mapOf(
            "pl" to
"""
{
  "amount_error_message": "Nie posiadasz wystarczających środków na koncie, aby skorzystać z wybranego rodzaju spłaty.",
  "any_value": "Dowolna wartość",
  "proceed_button": "Spłać",
  "radio_group": {
    "ANY_AMOUNT": "Dowolna wartość",
    "IMMEDIATE": "Kwota do natychmiastowej spłaty",
    "MINIMAL": "Kwota minimalna",
    "PREVIOUS_STATEMENT_DEBT": "Zadłużenie z poprzedniego wyciągu",
    "TOTAL_OVERDUE": "Całkowite zadłużenie",
    "header": "Opcja spłaty",
    "next_repayment_date": "Termin najbliższej spłaty: {{date}}",
    "tooltip": {
      "message_rich": "<b>Kwota do natychmiastowej spłaty</b> - To kwota Twoich zaległości. Spłać ją jak najszybciej, to nie poniesiesz dodatkowych kosztów. <br><b>Kwota minimalna</b> - Jest to minimalna kwota jakiej wymagamy do spłaty na Twojej karcie. Resztę środków możesz spłacić w późniejszym terminie. Pamiętaj, że od pozostałej kwoty naliczymy odsetki. <br><b>Zadłużenie z poprzedniego wyciągu</b> - Jak spłacisz tę kwotę w terminie, to nie naliczymy Ci odsetek od płatności bezgotówkowych. Pamiętaj, że wypłaty z bankomatów są zawsze oprocentowane. <br><b>Całkowite zadłużenie</b> - To kwota składająca się ze zobowiązań z poprzedniego wyciągu oraz bieżących. <br><b>Dowolna wartość</b> - Wpisz kwotę, którą chcesz spłacić. Pamiętaj, żeby była większa od kwoty minimalnej. Możesz tu też wpisać całe, aktualne zadłużenie ze swojej karty.",
      "title": "Jakie są dostępne opcje spłaty?"
    }
  },
  "screen_title": "Spłata karty",
  "source_product_empty": "Wybierz konto",
  "source_product_unavailable": "Nie możesz spłacić karty, ponieważ nie masz konta w PLN. Konto możesz założyć w jednym z naszych oddziałów.",
  "source_product_unavailable_with_proposal": "Nie możesz spłacić karty, ponieważ nie masz konta ROR w PLN.",
  "success_screen": {
    "description": "Kwota spłaty wynosi {{amount}}",
    "enable_automatic_repayment": "Włącz automatyczną spłatę",
    "title": "Przyjęliśmy dyspozycję spłaty Twojej karty kredytowej o numerze {{cardNumber}}",
    "title_for_contract": "Przyjęliśmy dyspozycję spłaty Twojej uumowy kredytowej o numerze {{contractNumber}}"
  },
  "summary": {
    "account_number": "Numer rachunku umowy kredytowej",
    "amount_to_pay": "Kwota do spłaty",
    "available_funds": "Dostępne środki",
    "card_number": "Numer karty kredytowej",
    "contract_number": "Numer umowy kredytowej",
    "description": "Sprawdź ponownie wprowadzone dane przed realizacją spłaty karty.",
    "fee": "Opata za przelew",
    "header": "Podsumowanie",
    "operation_date": "Data operacji",
    "repayment_option": "Opcja spłaty"
  }
}
""".trimIndent()
        )

    /**
     * Getters have no backing field, so each read issues a fresh request for its key under this
     * node and nothing is cached.
     */
    val amountErrorMessage: RichText
        get() = parseOrFallback(
            RichTranslationParser,
            TranslationRequest.SimpleRequest(this, "amount_error_message")
        )

    val anyValue: RichText
        get() = parseOrFallback(
            RichTranslationParser,
            TranslationRequest.SimpleRequest(this, "any_value")
        )

    val proceedButton: RichText
        get() = parseOrFallback(
            RichTranslationParser,
            TranslationRequest.SimpleRequest(this, "proceed_button")
        )

    val screenTitle: RichText
        get() = parseOrFallback(
            RichTranslationParser,
            TranslationRequest.SimpleRequest(this, "screen_title")
        )

    /**
     * These functions do the same work as the getters above. Each key string must match its JSON
     * key exactly, e.g. source_product_unavailable_with_proposal.
     */
    fun sourceProductEmpty(): RichText = parseOrFallback(
        RichTranslationParser,
        TranslationRequest.SimpleRequest(this, "source_product_empty")
    )

    fun sourceProductUnavailable(): RichText = parseOrFallback(
        RichTranslationParser,
        TranslationRequest.SimpleRequest(this, "source_product_unavailable")
    )

    fun sourceProductUnavailableWithProposal(): RichText = parseOrFallback(
        RichTranslationParser,
        TranslationRequest.SimpleRequest(this, "source_product_unavailable_with_proposal")
    )

    /**
     * Created on first access and then reused; repaymentOptions and optionNames below return this
     * same instance.
     */
    val radioGroup by lazy { CardRepaymentRadioGroupTranslations(parent = this) }
    /** The repayment form's and summary's names: the option labels and the no-source-account text. */
    val repaymentOptions get() = radioGroup
    val optionNames get() = radioGroup
    /**
     * Resolves source_product_unavailable on every read, giving the variant without the ROR
     * proposal sentence.
     */
    val noAccounts get() = sourceProductUnavailable()
    val successScreen by lazy { CardRepaymentSuccessScreenTranslations(parent = this) }
    val summary by lazy { CardRepaymentSummaryTranslations(parent = this) }

    /**
     * Node for the "radio_group" object, resolved under its parent "card.repayment".
     */
    class CardRepaymentRadioGroupTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "radio_group"

        val tooltip by lazy { CardRepaymentRadioGroupTooltipTranslations(parent = this) }

        // Resolves an option label by its key, e.g. "ANY_AMOUNT" or "MINIMAL".
        fun option(key: String, params: Map<String, RichText> = emptyMap()): RichText = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, key, params)
        )
        /**
         * toLabel and text forward to option with no params, so the key is used as given. option
         * goes through TranslationResolver rather than RichTranslationParser and forwards any
         * caller params.
         */
        fun toLabel(key: String): RichText = option(key)
        fun text(key: String): RichText = option(key)

        val header: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "header")
            )

        /**
         * The "date" map key fills the {{date}} placeholder in next_repayment_date. The caller's
         * string is wrapped as a plain text node by TextNodeFactory before substitution.
         */
        fun nextRepaymentDate(date: String): RichText = parseOrFallback(
            RichTranslationParser,
            TranslationRequest.SimpleRequest(
                this,
                "next_repayment_date",
                mapOf("date" to TextNodeFactory.createPlainText(date.toString()))
            )
        )

        /**
         * Node for the "tooltip" object, nested under radio_group so its keys sit at
         * radio_group.tooltip.
         */
        class CardRepaymentRadioGroupTooltipTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "tooltip"

            val title: RichText
                get() = parseOrFallback(
                    RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "title")
                )

            // Unlike its siblings, this member takes its parser from the caller, and the default
            // builds a new SegmentParser on each call. message_rich contains <b> and <br> tags, so
            // the chosen parser determines what becomes of them.
            fun messageRich(parser: TranslationParser = SegmentParser()): RichText = parseOrFallback(
                parser,
                TranslationRequest.SimpleRequest(this, "message_rich")
            )
        }
    }

    /**
     * Node for "success_screen". invoke returns this same instance, matching the root's call
     * style.
     */
    class CardRepaymentSuccessScreenTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name = "success_screen"

        /** The info line under the card's / contract's result title (keys card_info, contract_info; their texts come with the translation list). */
        fun cardInfo(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "card_info"))
        fun contractInfo(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "contract_info"))

        /**
         * amount arrives as RichText and goes into {{amount}} as is, so the caller sets its
         * formatting. Card and contract numbers, by contrast, are wrapped as plain text.
         */
        fun description(amount: RichText): RichText = parseOrFallback(
            RichTranslationParser,
            TranslationRequest.SimpleRequest(this, "description", mapOf("amount" to amount))
        )

        val enableAutomaticRepayment: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "enable_automatic_repayment")
            )

        /**
         * cardNumber fills {{cardNumber}} in title; the map key must match the placeholder name
         * exactly, or the value has nowhere to go.
         */
        fun title(cardNumber: String): RichText = parseOrFallback(
            RichTranslationParser,
            TranslationRequest.SimpleRequest(
                this,
                "title",
                mapOf("cardNumber" to TextNodeFactory.createPlainText(cardNumber))
            )
        )


        /**
         * Same pattern for the contract case, using the title_for_contract key and the
         * {{contractNumber}} placeholder.
         */
        fun titleForContract(contractNumber: String): RichText = parseOrFallback(
            RichTranslationParser,
            TranslationRequest.SimpleRequest(
                this,
                "title_for_contract",
                mapOf("contractNumber" to TextNodeFactory.createPlainText(contractNumber))
            )
        )


        /**
         * Each alias forwards its argument to the member above, so results are identical.
         * automaticRepaymentButton re-reads the getter each time.
         */
        fun cardTitle(cardNumber: String) = title(cardNumber)
        fun contractTitle(contractNumber: String) = titleForContract(contractNumber)
        fun amountInfo(amount: RichText) = description(amount)
        val automaticRepaymentButton get() = enableAutomaticRepayment
    }

    /**
     * Node for the "summary" object. invoke returns this same instance.
     */
    class CardRepaymentSummaryTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name = "summary"

        /**
         * Each summary getter re-resolves its key through RichTranslationParser on every read.
         */
        val amountToPay: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "amount_to_pay")
            )

        val description: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "description")
            )


        val fee: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "fee")
            )


        val header: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "header")
            )

        val operationDate: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "operation_date")
            )


        val repaymentOption: RichText
            get() = parseOrFallback(
                RichTranslationParser,
                TranslationRequest.SimpleRequest(this, "repayment_option")
            )

        /** The summary rows' names in the one-off repayment summary. */
        val message: RichText get() = description
        val repaymentOptionTitle: RichText get() = repaymentOption
        val amountTitle: RichText get() = amountToPay
        val dateTitle: RichText get() = operationDate
        val feeTitle: RichText get() = fee
        fun amount(): RichText = amountToPay
        /**
         * account_number and card_number have only these function forms, with no matching getter
         * or alias.
         */
        fun accountNumber(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "account_number"))
        fun cardNumber(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "card_number"))
    }

    /**
     * Another name for successScreen; it returns the same lazily built instance.
     */
    val result get() = successScreen
}
