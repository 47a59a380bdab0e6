/*
 * Exposes the Polish texts of the automatic card repayment flow as a tree of typed accessors. The
 * outer map holds the JSON in translations. Each nested class stands for one JSON object and
 * passes itself as parent to its children, so the chain of node names mirrors the nesting of keys.
 * Every text property or function builds a SimpleRequest from its node and a key, then hands it to
 * parseOrFallback with a resolver or parser. Child nodes are created lazily once, while text
 * getters run anew on each read.
 */
package pl.dorlelor.square.lib.translations.card

import pl.dorlelor.square.app.common.util.createPlainText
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
 * Translations for "card.automatic_repayment"
 */
class AutomaticRepaymentTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * The outer node's name is the dotted path the JSON below hangs under, while child nodes use
     * single segments such as repayment_options.
     */
    override val name = "card.automatic_repayment"

    /**
     * Built on first access and then reused, so repeated reads of repaymentOptions return the same
     * node; the same holds for every lazy child in this file.
     */
    val repaymentOptions: RepaymentOptions by lazy { RepaymentOptions(this) }
    class RepaymentOptions(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Must match the JSON key repayment_options, because this name is the segment the node's
         * keys are looked up under.
         */
        override val name = "repayment_options"

        /**
         * Nested one level deeper, so tooltip keys resolve under repayment_options and then
         * tooltip.
         */
        val tooltip: Tooltip by lazy { Tooltip(this) }
        class Tooltip(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "tooltip"

            /**
             * The message_rich value carries b and br markup, and this is the only accessor here
             * that lets the caller choose the TranslationParser; the default SegmentParser is
             * created anew on each call, since Kotlin evaluates default arguments per call.
             */
            fun getMessageRich(parser: TranslationParser = SegmentParser()): RichText {
                return parseOrFallback(parser, TranslationRequest.SimpleRequest(this, "message_rich"))
            }

            /**
             * Alias that forwards to getMessageRich with the same parser.
             */
            fun messageRich(parser: TranslationParser = SegmentParser()): RichText = getMessageRich(parser)

            /**
             * A custom getter with no backing field, so each read builds a new request and parses
             * again; every RichText property in this file behaves the same way.
             */
            val title: RichText
                get() {
                    return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
                }
        }

        // Looks up a key chosen at runtime, e.g. a repayment option name
        fun translate(
            key: String,
            params: Map<String, Any?> = emptyMap(),
        ): RichText {
            // Unlike the fixed properties, this uses RichTranslationParser and passes params on;
            // for example translate("MINIMAL") reads repayment_options.MINIMAL, and ANY_AMOUNT and
            // TOTAL_OVERDUE sit beside it in the JSON.
            return parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, key, params))
        }

        /**
         * Same lookup with no params, for labels whose text has no placeholders.
         */
        fun toLabel(key: String): RichText = translate(key)

        val header: RichText
            get() {
                // header is a sibling of the option keys inside repayment_options, so
                // translate("header") reaches the same JSON entry, though through
                // RichTranslationParser instead of TranslationResolver.
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
            }

    }

    val resignPopup: ResignPopup by lazy { ResignPopup(this) }
    class ResignPopup(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "resign_popup"

        val description: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
            }

        val disable: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "disable"))
            }

        val title: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
            }

    }

    val resignationBox: ResignationBox by lazy { ResignationBox(this) }
    class ResignationBox(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "resignation_box"

        val button: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button"))
            }

        /** The resignation box as the repayment options mapper reads it (title, message). */
        val title: RichText get() = header
        /**
         * Like title, this adds no lookup of its own and re-reads its target on each access, so
         * renaming the description key changes both names.
         */
        val message: RichText get() = description

        val description: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
            }

        val header: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
            }

    }

    val sourceProduct: SourceProduct by lazy { SourceProduct(this) }
    class SourceProduct(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "source_product"

        val accountUnavailable: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_unavailable"))
            }

        /**
         * Shorter sibling of account_unavailable; the JSON keeps both under source_product and the
         * caller picks which one to show.
         */
        val accountUnavailableWithProposal: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_unavailable_with_proposal"))
            }

    }

    val successScreen: SuccessScreen by lazy { SuccessScreen(this) }
    class SuccessScreen(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "success_screen"

        val description: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
            }

        val descriptionForContract: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description_for_contract"))
            }

        /**
         * The argument is wrapped with createPlainText and passed under the key cardNumber,
         * matching the {{cardNumber}} placeholder in the title entry; for example getTitle("1234")
         * sends a map of cardNumber to the plain text 1234.
         */
        fun getTitle(cardNumber: String): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title", mapOf("cardNumber" to
                createPlainText(cardNumber.toString())
            )))
        }

        /**
         * Same pattern as getTitle, with contractNumber matching the {{contractNumber}}
         * placeholder of title_for_contract.
         */
        fun getTitleForContract(contractNumber: String): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title_for_contract", mapOf("contractNumber" to
                createPlainText(contractNumber.toString())
            )))
        }
    }

    val summary: Summary by lazy { Summary(this) }
    class Summary(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Returns the node itself, so summary() and summary reach the same cached instance.
         */
        operator fun invoke() = this
        override val name = "summary"

        val accountNumber: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_number"))
            }

        val availableFunds: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "available_funds"))
            }

        fun translate(
            key: String,
            params: Map<String, Any?>,
        ): RichText {
            // params has no default here, unlike the repayment options translate; the summary
            // ANY_AMOUNT entry holds a {{percent}} placeholder, so a call such as
            // translate("ANY_AMOUNT", mapOf("percent" to 10)) supplies its value.
            return parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, key, params))
        }

        val contractNumber: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "contract_number"))
            }

        val description: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
            }

        val header: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
            }

        val repaymentOption: RichText
            get() {
                return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "repayment_option"))
            }

        /** The automatic repayment summary's names for the description and the option caption. */
        val message: RichText get() = description
        /**
         * Alias of repaymentOption, read fresh on each access.
         */
        val repaymentOptionTitle: RichText get() = repaymentOption
    }

    /**
     * Keyed by language code and holding only pl; trimIndent strips the common leading whitespace
     * of the raw string. The top-level keys proceed and screen_title belong to this map, and each
     * nested object must keep the name of the class that reads it.
     */
    override val translations = mapOf("pl" to """
        {
          "proceed": "Dalej",
          "repayment_options": {
            "ANY_AMOUNT": "Dowolna wartość",
            "MINIMAL": "Spłata minimalna",
            "TOTAL_OVERDUE": "Spłata całkowita",
            "header": "Opcje spłaty",
            "tooltip": {
              "message_rich": "<b>Spłata minimalna</b> - Jest to minimalna opcja jakiej wymagamy do spłaty na koniec każdego okresu rozliczeniowego. Pamiętaj jednak, że konieczna będzie spłata reszty zadłużenia, które podlega oprocentowaniu.<br><b>Spłata całkowita</b> - To całkowita kwota Twojego zadłużenia, którą pobierzemy na koniec każdego okresu rozliczeniowego. Spłacając ją nie będziemy naliczać dodatkowych odsetek.<br><b>Dowolna wartość</b> - Sam zdecyduj ile procent zadłużenia chcesz spłacać na koniec każdego okresu rozliczeniowego. Dopuszczalne wartości znajdują się w przedziale 6-99%.",
              "title": "Jakie są dostępne opcje automatycznej spłaty?"
            }
          },
          "resign_popup": {
            "cancel": "Anuluj",
            "description": "Spowoduje to konieczność ręcznego spłacania Twojej karty kredytowej. Pamiętaj, że możesz ją włączyć ponownie w każdej chwili w szczegółach karty.",
            "disable": "Wyłącz",
            "title": "Czy na pewno chcesz wyłączyć automatyczną spłatę?"
          },
          "resignation_box": {
            "button": "Wyłącz automatyczną spłatę",
            "description": "Pamiętaj, że w dowolnej chwili możesz wrócić do ręcznych spłat Twojej karty kredytowej.",
            "header": "Rezygnacja z automatycznej spłaty"
          },
          "screen_title": "Automatyczna spłata karty kredytowej",
          "source_product": {
            "account_unavailable_with_proposal": "Nie możesz ustawić automatycznej spłaty, ponieważ nie masz konta ROR w PLN.",
            "account_unavailable": "Nie możesz ustawić automatycznej spłaty, ponieważ nie masz konta ROR w PLN. Konto możesz założyć w jednym z naszych oddziałów."
          },
          "success_screen": {
            "description": "Pamiętaj, że w dowolnej chwili możesz wrócić do ręcznych spłat Twojej karty kredytowej.",
            "description_for_contract": "Pamiętaj, że w dowolnej chwili możesz wrócić do ręcznych spłat Twojej umowy kredytowej.",
            "title": "Ustawiliśmy poprawnie spłatę dla karty o numerze {{cardNumber}}. Wykonamy ją każdego miesiąca w wymaganym terminie.",
            "title_for_contract": "Ustawiliśmy poprawnie spłatę dla umowy kredytowej o numerze {{contractNumber}}. Wykonamy ją każdego miesiąca w wymaganym terminie."
          },
          "summary": {
            "ANY_AMOUNT": "Dowolna wartość ({{percent}}%)",
            "account_number": "Numer rachunku umowy kredytowej",
            "available_funds": "Dostępne środki",
            "contract_number": "Numer umowy kredytowej",
            "description": "Sprawdź ponownie wprowadzone dane przed ustawieniem automatycznej spłaty karty.",
            "header": "Podsumowanie",
            "repayment_option": "Opcja spłaty"
          }
        }
    """.trimIndent())

    /**
     * Passes the map itself as the node, so the key resolves at the top level of the JSON rather
     * than under a child.
     */
    val proceed: RichText
        get() {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed"))
        }

    val screenTitle: RichText
        get() {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "screen_title"))
        }

}
