/*
 * Supplies the spread-installments screen's texts as RichText values, with the Polish JSON held
 * under "pl" on the outer map. The outer map has three child nodes, table, list and summary. Each
 * child is built lazily with the outer map as its parent, and each child's name matches a nested
 * object in that JSON. Every text property pairs its node with a key in a SimpleRequest and passes
 * it to parseOrFallback. The function-style aliases only forward to those properties. The list's
 * two parameterised texts also send count and all as plain-text params.
 */
package pl.dorlelor.square.lib.translations.installments

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class SpreadedInstallmentsTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "installments.spreaded_list"

    /**
     * Lazy, so each child node is created once, on the first read of table, list or summary, and
     * then reused. Kotlin's default lazy is synchronized, so concurrent first reads still share
     * one instance. Passing this makes the outer map the child's parent.
     */
    private val tableProvider = lazy { TableTranslations(this) }
    private val listProvider = lazy { ListTranslations(this) }
    private val summaryProvider = lazy { SummaryTranslations(this) }

    /**
     * These getters have no backing field, so every read calls parseOrFallback again and no
     * RichText is cached.
     */
    val title: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
    val spreadIntoInstallments: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "spread_into_installments"))
    val header: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))
    val list: ListTranslations get() = listProvider.value
    val summary: SummaryTranslations get() = summaryProvider.value
    val table: TableTranslations get() = tableProvider.value

    // The texts under the names the credit card's installment list reads (Translations.CreditCard.installments()).
    fun title(): RichText = title
    fun spreadOption(): RichText = spreadIntoInstallments
    fun header(): RichText = header
    fun tableHeader(): TableTranslations = table
    fun list(): ListTranslations = list
    fun summary(): SummaryTranslations = summary

    /**
     * Only a "pl" entry exists. The top-level keys match the outer getters' request keys, and the
     * table, list and summary objects match the child node names. The {{count}} and {{all}}
     * placeholders match the param keys sent by the list's two functions.
     */
    override val translations: Map<String, String> =
        mapOf(
            "pl" to """
                {
                  "title": "Moje raty",
                  "spread_into_installments": "Rozłóż na raty",
                  "header": "Lista transakcji rozłożonych na raty",
                  "table": {
                    "first_column": "Dane transakcji",
                    "second_column": "Kwota raty"
                  },
                  "list": {
                    "empty": "Brak transakcji rozłożonych na raty",
                    "progress_description": "Spłacono rat: {{count}} z {{all}}",
                    "recipient_name": "Nazwa odbiorcy",
                    "accounting_date": "Data zaksięgowania transakcji",
                    "payed_installments": "Spłacono rat",
                    "payed_installments_description": "{{count}} z {{all}}",
                    "remaining_amount": "Pozostało do spłaty",
                    "total_amount": "Kwota transakcji",
                    "installment_amount": "Kwota raty"
                  },
                  "summary": {
                    "header": "Podsumowanie",
                    "transaction_count": "Liczba transakcji",
                    "sum_monthly_installment": "Rata miesięczna",
                    "sum_remaining_amount": "Pozostało do spłaty"
                  }
                }
            """.trimIndent()
        )

    /**
     * Child node "table", whose left() and right() give the two column headings.
     */
    class TableTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "table"
        val firstColumn: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "first_column"))
        val secondColumn: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "second_column"))
        fun left(): RichText = firstColumn
        fun right(): RichText = secondColumn
    }

    /**
     * Child node "list". Its title() casts parent to SpreadedInstallmentsTranslations, which holds
     * when the node comes from listProvider; built under any other parent, title() throws
     * ClassCastException.
     */
    class ListTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "list"
        val empty: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "empty"))
        /**
         * The param keys "all" and "count" must match the template's placeholders, and both values
         * are wrapped as plain text before substitution.
         */
        fun getProgressDescription(all: String, count: String): RichText =
            parseOrFallback(
                TranslationResolver, SimpleRequest(
                    this, "progress_description", params = mapOf(
                        "all" to createPlainText(all.toString()),
                        "count" to createPlainText(count.toString())
                    )
                )
            )

        val recipientName: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "recipient_name"))
        val accountingDate: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "accounting_date"))
        val payedInstallments: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "payed_installments"))
        fun getPayedInstallmentsDescription(all: String, count: String): RichText =
            parseOrFallback(
                TranslationResolver, SimpleRequest(
                    this, "payed_installments_description", params = mapOf(
                        "all" to createPlainText(all.toString()),
                        "count" to createPlainText(count.toString())
                    )
                )
            )

        val remainingAmount: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "remaining_amount"))
        val totalAmount: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "total_amount"))
        val installmentAmount: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "installment_amount"))

        // The list's rows as the installment list mapper names them; the list's title is the screen's header.
        fun title(): RichText = (parent as SpreadedInstallmentsTranslations).header
        /**
         * The arguments are taken count first and passed on all first. For example, progress("3",
         * "12") calls getProgressDescription(all = "12", count = "3"), filling {{count}} with 3
         * and {{all}} with 12. installmentNumber swaps its arguments the same way.
         */
        fun progress(count: String, all: String): RichText = getProgressDescription(all, count)
        fun name(): RichText = recipientName
        fun date(): RichText = accountingDate
        fun installment(): RichText = payedInstallments
        fun installmentNumber(count: String, all: String): RichText = getPayedInstallmentsDescription(all, count)
        fun amount(): RichText = installmentAmount
        fun total(): RichText = totalAmount
        fun remaining(): RichText = remainingAmount
    }

    /**
     * Child node "summary". totalAmount() reads the sum of monthly installments, and totalFee()
     * reads the sum of remaining amounts.
     */
    class SummaryTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "summary"
        val header: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))
        val transactionCount: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "transaction_count"))
        val sumMonthlyInstallment: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "sum_monthly_installment"))
        val sumRemainingAmount: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "sum_remaining_amount"))
        fun title(): RichText = header
        fun count(): RichText = transactionCount
        fun totalAmount(): RichText = sumMonthlyInstallment
        fun totalFee(): RichText = sumRemainingAmount
    }
}
