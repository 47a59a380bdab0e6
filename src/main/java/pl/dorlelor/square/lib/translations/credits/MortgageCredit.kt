/*
 * Types the mortgage texts as a tree rooted at MortgageCredit, which holds the bundled Polish JSON
 * with main_section, additional_info and arrears objects, the last nesting insurance and
 * total_overdue, each with a tooltip. Each nested class names one JSON object and keeps its
 * creator as parent; leaf getters send a SimpleRequest of their own node and a leaf key to
 * parseOrFallback with TranslationResolver. The root, arrears and the two nested arrears nodes
 * also offer second names that forward to the key-named members and return the same values.
 */
package pl.dorlelor.square.lib.translations.credits

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class MortgageCredit(override val parent: TranslationNode) : TranslationMap {

    override val name: String
        get() = "credits.mortgage"

    /**
     * Each child node is built once on first read with this map as parent; later reads, including
     * those through aliases, return that instance.
     */
    val mainSection: MortgageCreditMainSection by lazy { MortgageCreditMainSection(this) }

    val additionalInfo: MortgageCreditAdditionalInfo by lazy { MortgageCreditAdditionalInfo(this) }

    /**
     * Also reached through summary below, which forwards here, so both names give the one instance
     * created on first read.
     */
    val arrears: MortgageCreditArrears by lazy { MortgageCreditArrears(this) }
    /** The arrears, as the credit details' overdue rows read them (overdues.summary). */
    val summary get() = arrears

    // Bundled JSON texts keyed by language code
    override val translations: Map<String, String> = mapOf(
        "pl" to """
        {
          "main_section": {
            "related_account_pln": "Powiązany rachunek",
            "related_account_another_currency": "Rachunek walutowy do spłaty"
          },
          "additional_info": {
            "title": "Informacje dodatkowe",
            "overpayment_tooltip": {
              "title": "Nadpłata na kredycie",
              "message": "Jeśli posiadasz nadpłatę na kredycie uwzględnimy ją w kwocie najbliższej raty."
            }
          },
          "arrears": {
            "title": "Zaległości",
            "capital": "Zaległości w spłacie kapitału",
            "interest": "Zaległości w spłacie odsetek",
            "penalty_interest_amount": "Kwota odsetek karnych",
            "insurance": {
              "title": "Zaległa opłata ubezpieczenia",
              "tooltip": {
                "title": "Ubezpieczenie nieruchomości",
                "message": "Korzystasz z naszego ubezpieczenia nieruchomości? Pamiętaj doliczymy Ci składkę do najbliższej raty."
              }
            },
            "fee": "Kwota opłat i prowizji",
            "debt": "Koszty windykacji",
            "total_overdue": {
              "title": "Zaległości razem",
              "tooltip": {
                "title": "Jak prezentujemy zaległość",
                "message": "W walucie pokazujemy Ci zaległość kapitału i odsetek. Koszty banku, opłaty i składki wymagane naliczamy zawsze w PLN."
              }
            }
          }
        }
        """.trimIndent()
    )

    class MortgageCreditMainSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String
            get() = "main_section"

        // The keys related_account_pln and related_account_another_currency are two separate
        // texts; this node does not choose between them, so callers read whichever fits the
        // account.
        val relatedAccountPln: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "related_account_pln"))
        val relatedAccountAnotherCurrency: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "related_account_another_currency"))
    }

    class MortgageCreditAdditionalInfo(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String
            get() = "additional_info"

        /**
         * Built once on first read with this node as parent, so its title and message resolve
         * under overpayment_tooltip inside additional_info.
         */
        val overpaymentTooltip: MortgageCreditOverpaymentTooltip by lazy { MortgageCreditOverpaymentTooltip(this) }

        class MortgageCreditOverpaymentTooltip(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String
                get() = "overpayment_tooltip"
            val title: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
            val message: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
        }
    }

    class MortgageCreditArrears(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String
            get() = "arrears"

        /**
         * Each read rebuilds the request; nothing in this node caches resolved text.
         */
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val capital: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "capital"))

        val interest: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "interest"))

        val penaltyInterestAmount: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "penalty_interest_amount"))

        /**
         * Insurance and totalOverdue are child nodes rather than texts because their JSON values
         * are objects with their own title and tooltip.
         */
        val insurance: MortgageCreditInsurance by lazy { MortgageCreditInsurance(this) }

        val fee: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "fee"))
        val debt: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "debt"))

        val totalOverdue: MortgageCreditTotalOverdue by lazy { MortgageCreditTotalOverdue(this) }

        /**
         * The arrears rows under the names the credit details' overdue rows read them (Translations.overdues.summary),
         * in the same order as the keys.
         */
        val header: RichText get() = title
        /**
         * Each alias is a getter that forwards to the key-named member, so a read through it
         * resolves the same key again, e.g. capitalArrears reads "capital" under arrears.
         */
        val capitalArrears: RichText get() = capital
        val interestArrears: RichText get() = interest
        val penaltyInterest: RichText get() = penaltyInterestAmount
        /**
         * Returns the lazy insurance node itself, not a text; its type is inferred as
         * MortgageCreditInsurance, so insuranceFee.title reads the insurance title key.
         */
        val insuranceFee get() = insurance
        val feesAndStatements: RichText get() = fee
        val debtCollectionCosts: RichText get() = debt
        /**
         * Likewise returns the totalOverdue node, so total.caption.message reaches
         * total_overdue.tooltip.message.
         */
        val total get() = totalOverdue

        /**
         * It has its own "title" plus a nested "tooltip". Both "title" keys exist at different
         * depths and are told apart only by the node passed to SimpleRequest.
         */
        class MortgageCreditInsurance(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String
                get() = "insurance"

            val title: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

            /**
             * caption forwards to this lazy instance, so tooltip and caption are one object.
             */
            val tooltip: MortgageCreditInsuranceTooltip by lazy { MortgageCreditInsuranceTooltip(this) }
            /** The tooltip, as the credit details' overdue rows read it (caption.title / caption.message). */
            val caption get() = tooltip

            /**
             * Shares the name "tooltip" with the total-overdue tooltip class; the two differ only
             * by parent, insurance versus total_overdue.
             */
            class MortgageCreditInsuranceTooltip(override val parent: TranslationNode) : NamedTranslationNode {
                override val name: String
                    get() = "tooltip"

                val title: RichText
                    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

                val message: RichText
                    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
            }
        }

        /**
         * Mirrors the insurance node's shape: its own title plus a nested tooltip, so "title"
         * appears at two depths here as well.
         */
        class MortgageCreditTotalOverdue(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String
                get() = "total_overdue"

            val title: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

            val tooltip: MortgageCreditTotalOverdueTooltip by lazy { MortgageCreditTotalOverdueTooltip(this) }
            /**
             * Same forwarding as the insurance caption: returns the tooltip instance, so
             * caption.title reads total_overdue.tooltip.title.
             */
            val caption get() = tooltip

            class MortgageCreditTotalOverdueTooltip(override val parent: TranslationNode) : NamedTranslationNode {
                override val name: String
                    get() = "tooltip"

                val title: RichText
                    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

                val message: RichText
                    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
            }
        }
    }
}
