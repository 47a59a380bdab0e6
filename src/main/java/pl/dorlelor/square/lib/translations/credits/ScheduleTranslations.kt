/*
 * Exposes the Polish strings of the credit repayment schedule screen as a tree of typed Kotlin
 * nodes that mirrors the nested JSON held in translations. ScheduleTranslations is the root map
 * and each nested class is a node whose parent is the node that created it and whose name equals
 * the key of the matching JSON object. Every text getter builds a TranslationRequest.SimpleRequest
 * from its own node and a leaf key and hands it to parseOrFallback with TranslationResolver, so a
 * key is resolved again on every read. Child nodes are created lazily on first access.
 */
package pl.dorlelor.square.lib.translations.credits

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Translation map for `credits.schedule`.
 */
class ScheduleTranslations(override val parent: TranslationNode) : TranslationMap {

    /**
     * The dotted name differs from the nested nodes, whose names are single JSON keys such as
     * general or schedule.
     */
    override val name = "credits.schedule"

    /**
     * The leaf keys here must stay in step with the string keys used by the getters below, for
     * example general.remaining_installments.value for RemainingInstallmentsTranslations.value.
     */
    override val translations = mapOf("pl" to "{\n  \"screen_title\": \"Harmonogram spłat\",\n  \"general\": {\n    \"remaining_repayment\": \"Pozostało do spłaty\",\n    \"total_funds\": \"Z kwoty\",\n    \"repaid\": \"Spłacono\",\n    \"remaining_installments\": {\n      \"caption\": \"Pozostało rat\",\n      \"value\": \"{{count}} z {{all}}\"\n    },\n    \"credit_details_accordion\": {\n      \"header\": \"Szczegóły Twojego kredytu\",\n      \"credit_name\": \"Nazwa kredytu\",\n      \"credit_contract_number\": \"Numer umowy kredytowej\",\n      \"credit_currency\": \"Waluta kredytu\",\n      \"current_interest\": {\n        \"caption\": \"Aktualne oprocentowanie\",\n        \"value\": \"{{interest}}\"\n      },\n      \"start_date\": \"Data uruchomienia kredytu\",\n      \"end_date\": \"Data końca umowy kredytowej\"\n    }\n  },\n  \"schedule\": {\n    \"header\": \"Harmonogram spłat\",\n    \"download\": \"Pobierz\",\n    \"table_header\": {\n      \"first\": \"Nr raty/Data płatności\",\n      \"second\": \"Rata ogółem\"\n    },\n    \"item\": {\n      \"capital_instalment\": \"Rata kapitałowa\",\n      \"interest_instalment\": \"Rata odsetkowa\",\n      \"negative_interest\": \"Odsetki ujemne\",\n      \"balance\": \"Saldo po operacji\"\n    }\n  }\n}")

    /** pl: Harmonogram spłat */
    val screenTitle: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "screen_title"))

    /**
     * Created on first read and then reused, so every reader of general shares one
     * GeneralTranslations whose parent is this map.
     */
    val general: GeneralTranslations by lazy { GeneralTranslations(this) }

    /**
     * Node for the general JSON object: summary figures of the credit plus two nested groups.
     */
    class GeneralTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        /**
         * Must equal the JSON key general so this node lines up with its object in translations.
         */
        override val name = "general"
        /**
         * Passes this, not the root, as parent, which places credit_details_accordion one level
         * below general.
         */
        val creditDetailsAccordion: CreditDetailsTranslations by lazy { CreditDetailsTranslations(this) }

        /** pl: Pozostało do spłaty */
        val remainingRepayment: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "remaining_repayment"))

        /**
         * Groups the caption and the value template of the remaining instalment count.
         */
        val remainingInstallments: RemainingInstallmentsTranslations by lazy { RemainingInstallmentsTranslations(this) }

        /** pl: Spłacono */
        val repaid: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "repaid"))

        /** pl: Z kwoty */
        val totalFunds: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "total_funds"))

        /**
         * Node for the credit_details_accordion object with the credit's descriptive fields.
         */
        class CreditDetailsTranslations(
            override val parent: TranslationNode
        ) : NamedTranslationNode {
            // Must equal the JSON key credit_details_accordion.
            override val name = "credit_details_accordion"
            /** pl: Numer umowy kredytowej */
            val creditContractNumber: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "credit_contract_number"))

            /** pl: Waluta kredytu */
            val creditCurrency: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "credit_currency"))

            /** pl: Nazwa kredytu */
            val creditName: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "credit_name"))

            /** pl: Data końca umowy kredytowej */
            val endDate: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "end_date"))

            // Nested one level deeper, so its parent chain runs current_interest,
            // credit_details_accordion, general, then the root.
            val currentInterest: CurrentInterestTranslations by lazy { CurrentInterestTranslations(this) }

            // Node for the current_interest object; only its caption key is read here.
            class CurrentInterestTranslations(
                override val parent: TranslationNode
            ) : NamedTranslationNode {
                /**
                 * Must equal the JSON key current_interest.
                 */
                override val name = "current_interest"
                /** pl: Aktualne oprocentowanie */
                val caption: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "caption"))

            }

            /** pl: Szczegóły Twojego kredytu */
            val header: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

            /** pl: Data uruchomienia kredytu */
            val startDate: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "start_date"))

        }

        /**
         * Node for remaining_installments, pairing a fixed caption with the two-placeholder value
         * template.
         */
        class RemainingInstallmentsTranslations(
            override val parent: TranslationNode
        ) : NamedTranslationNode {
            /**
             * Must equal the JSON key remaining_installments.
             */
            override val name = "remaining_installments"
            /** pl: Pozostało rat */
            val caption: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "caption"))

            /**
 * pl: {{count}} z {{all}} 
 *
 * Params:
 * - all (required)
 * - count (required)
 */
            fun value(all: String, count: String): RichText =
                parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                        this,
                        "value",
                        mapOf(
                            "all" to createPlainText(all.toString()),
                            "count" to createPlainText(count.toString())
                        )
                    )
                )

        }

    }

    /**
     * The property is named schedule like its JSON key, while its class is
     * ScheduleSectionTranslations.
     */
    val schedule: ScheduleSectionTranslations by lazy { ScheduleSectionTranslations(this) }

    /**
     * Node for the schedule object: list header, download label, table header and per-row item
     * labels.
     */
    class ScheduleSectionTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        /**
         * Must equal the JSON key schedule.
         */
        override val name = "schedule"
        /** pl: Pobierz */
        val download: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "download"))

        /** pl: Harmonogram spłat */
        val header: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

        /**
         * Lazily created child whose parent is this section node, not the root map.
         */
        val tableHeader: TableHeaderTranslations by lazy { TableHeaderTranslations(this) }

        /**
         * Node for table_header; first and second label the two table columns.
         */
        class TableHeaderTranslations(
            override val parent: TranslationNode
        ) : NamedTranslationNode {
            /**
             * Must equal the JSON key table_header.
             */
            override val name = "table_header"
            /** pl: Nr raty/Data płatności */
            val first: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "first"))

            /** pl: Rata ogółem */
            val second: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "second"))

        }

        /**
         * Labels shared by every schedule row, created once per section node.
         */
        val item: ScheduleItemTranslations by lazy { ScheduleItemTranslations(this) }

        /**
         * Node for item with the breakdown labels of one instalment row.
         */
        class ScheduleItemTranslations(
            override val parent: TranslationNode
        ) : NamedTranslationNode {
            /**
             * Must equal the JSON key item.
             */
            override val name = "item"
            /** pl: Saldo po operacji */
            val balance: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "balance"))

            /** pl: Rata kapitałowa */
            val capitalInstalment: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "capital_instalment"))

            /** pl: Rata odsetkowa */
            val interestInstalment: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "interest_instalment"))

            /** pl: Odsetki ujemne */
            val negativeInterest: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "negative_interest"))

        }

    }

}
