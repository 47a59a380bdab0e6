/*
 * Turns a product selection and its billings into the billings section: a titled message when
 * there is nothing to list, otherwise a PeriodList for one year. Each monthly billing gets its own
 * row. Daily and periodic billings are pooled into one row per month. Both kinds are merged and
 * ordered by month, latest first, and each row's actions carry an index counted within its own
 * list.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation.mapper

import java.time.Month
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.util.MonthTranslations
import pl.dorlelor.square.app.feature.billingsAndStatements.Billing
import pl.dorlelor.square.app.widget.ItemsWidget
import pl.dorlelor.square.app.widget.TitledContent
import pl.dorlelor.square.app.widget.TitledContent.PeriodList
import pl.dorlelor.square.app.widget.TitledContent.PeriodList.PeriodAction
import pl.dorlelor.square.app.widget.TitledContent.TitledText
import pl.dorlelor.square.lib.translations.Translations

object BillingListMapper {

    /**
     * Orders by month alone, descending, so December comes before January; the year is not
     * compared, so it relies on rows already being filtered to one year.
     */
    class BillingMonthComparator : Comparator<Billing> {
        override fun compare(o1: Billing, o2: Billing) =
            compareValues(o2.dateFrom.month, o1.dateFrom.month)
    }

    /**
     * Uses the same descending month order on finished rows. Because sortedWith is stable, a
     * monthly row stays ahead of a pooled row for the same month.
     */
    class MonthRowComparator : Comparator<MonthRow> {
        override fun compare(o1: MonthRow, o2: MonthRow) =
            compareValues(o2.month, o1.month)
    }

    /**
     * Keeps the month beside its row so rows from both lists can be sorted together before the
     * month is dropped.
     */
    class MonthRow(val month: Month, val row: PeriodAction)

    fun createBillingRows(
        product: BaseProduct?,
        products: List<BaseProduct?>,
        billings: List<Billing>,
        selectedFilter: Int
    ): TitledContent {
        val billingText = Translations.BillingsTranslations.labels()
        return when {
            // Branch order matters: a missing product is reported only when products exist, and
            // the empty-billings text shows only once a product is selected.
            products.isNotEmpty() && product == null -> TitledText(
                title = billingText.title(),
                text = billingText.noProductSelected()
            )

            products.isEmpty() -> TitledText(
                title = billingText.title(),
                text = billingText.unavailableMessage()
            )

            billings.isEmpty() -> TitledText(
                title = billingText.title(),
                text = billingText.noResultsBillings(),
            )

            else -> {
                // Only billings whose year equals selectedFilter are kept. If none match,
                // the result is a PeriodList with no periods, not the noBillings text.
                val billingsByType = billings
                    .filter { it.dateFrom.year == selectedFilter }
                    .groupBy { it.type }

                val monthly: List<Billing> = billingsByType[Billing.Type.MONTHLY].orEmpty()
                val daily: List<Billing> = billingsByType[Billing.Type.DAILY].orEmpty()
                val periodic: List<Billing> = billingsByType[Billing.Type.PERIODIC].orEmpty()

                // The index is the position after sorting, so the latest month's billing gets
                // suffix 0.
                val monthlyRows: List<MonthRow> = monthly
                    .sortedWith(BillingMonthComparator())
                    .mapIndexed { index, entry ->
                        (MonthRow(
                            entry.dateFrom.month,
                            PeriodAction(
                                text = MonthTranslations.getMonthTitle(entry.dateFrom.month),
                                actionList = actionsFor(entry, index)
                            )
                        ))
                    }

                // Daily and periodic billings in the same month share one row; for example, two
                // daily and one periodic billing in May give a single May row with three items.
                val billingsMonths = (daily + periodic).groupBy { it.dateFrom.month }
                // Pooled rows take their index from this descending list. For example, with months
                // MAY and FEBRUARY, May gets 0 and February gets 1, counted apart from monthly
                // rows.
                val monthsList = billingsMonths.map { it.key }.sortedDescending()

                val monthlyAndPeriodicRows: List<MonthRow> =
                    billingsMonths.map {
                        MonthRow(
                            month = it.key,
                            PeriodAction(
                                text = MonthTranslations.getMonthTitle(it.key),
                                actionList = createRow(
                                    item = it.value,
                                    index = monthsList.indexOf(it.key)
                                )
                            )
                        )
                    }

                PeriodList(
                    title = billingText.title(),
                    periodList = (monthlyRows + monthlyAndPeriodicRows)
                        .sortedWith(MonthRowComparator())
                        .map { it.row }
                )
            }
        }
    }

    /**
     * A single ItemListWidget covers the whole month's group and is labelled with the daily button
     * text plus the index.
     */
    private fun createRow(item: List<Billing>, index: Int) = listOf(
        ItemsWidget.ItemListWidget(item, Translations.BillingsTranslations.labels().dailyButton().withSuffix(index))
    )
}
