/*
 * Builds the standalone insurance schedule screen model from a domain schedule. The screen title
 * and header come from the schedule translations, and createTable builds the table. It sorts
 * installments by number and turns each one into a row: the number and payment date lead, and the
 * formatted amount trails. Each row's test tags are built from a column header with the row's
 * index as a suffix. The private top-level functions at the end map the mapper's argument names
 * onto the widget constructors' parameters.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.schedule

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.asPlainText
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.schedule.InsuranceStandaloneScheduleModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.row.TrailingDescriptionRow
import pl.dorlelor.square.app.widget.table.TableItems
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel
import pl.dorlelor.square.lib.translations.Translations

internal object InsuranceScheduleMapper {

    fun toModel(schedule: Insurance.StandAlone.Schedule) = with(Translations.InsuranceTranslations.schedule) {
        InsuranceStandaloneScheduleModel(
            screenTitle = title,
            header = header,
            table = createTable(installments = schedule.installments)
        )
    }

    private fun createTable(
        installments: List<Insurance.StandAlone.Schedule.Installment>
    ): TableItems = with(Translations.InsuranceTranslations.schedule.table) {
        val tableHeader = TwoColumnRowModel(
            firstColumn = firstColumn,
            secondColumn = secondColumn
        )

        // Sorting comes before mapIndexed, so the index i in the test tags follows installment
        // number, not input order. For example, installments numbered 3, 1, 2 arrive as 1, 2, 3
        // and get suffixes 0, 1, 2.
        val rows = installments
            .sortedWith(InstallmentComparator())
            .mapIndexed { i, installment ->
                val installmentNumber = installment.installmentNumber.toString().asPlainText()

                // An installment with no payment date shows "-" in place of a date.
                val paymentDate = installment.paymentDate
                    ?.formatDayMonthYear()
                    ?.asPlainText()
                    ?: "-".asPlainText()

                val infoTestLabel = firstColumn.withSuffix(i).tag()

                val infoItem = MultiTextItem(
                    null,
                    title = installmentNumber,
                    description = paymentDate,
                    testTag = infoTestLabel
                )

                val amount = MoneyOptionsMapper.toLabel(installment.amount)
                val amountTestLabel = secondColumn.withSuffix(i).tag()

                // Every installment row is built with highlighted set to false.
                return@mapIndexed AmountLabel(
                    item = infoItem,
                    amount = amount.withTestTag(amountTestLabel),
                    false
                )
            }

        return@with TableItems(
            header = tableHeader,
            rows = rows
        )
    }

    /**
     * Orders installments by installmentNumber in ascending order with compareValues. sortedWith
     * is stable, so installments with equal numbers keep their input order.
     */
    private class InstallmentComparator : Comparator<Insurance.StandAlone.Schedule.Installment> {

        override fun compare(
            o1: Insurance.StandAlone.Schedule.Installment?,
            o2: Insurance.StandAlone.Schedule.Installment?
        ): Int {
            return compareValues(o1!!.installmentNumber, o2!!.installmentNumber)
        }
    }

}

/** The schedule table's header under the mapper's names: the two column headers, in order. */
private fun TwoColumnRowModel(firstColumn: RichText, secondColumn: RichText) =
    TwoColumnRowModel(column1 = firstColumn, column2 = secondColumn)

/** An installment row: its number and date on the leading side, the amount trailing. */
private fun AmountLabel(item: MultiTextItem, amount: RichText, highlighted: Boolean) =
    TrailingDescriptionRow(description = item, trailing = amount, highlighted = highlighted)

/** The table under the mapper's names: the header row as its value and the installment rows as its items. */
private fun TableItems(header: TwoColumnRowModel, rows: List<StateProvider>) = TableItems(value = header, items = rows)
