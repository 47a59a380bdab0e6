/*
 * Feeds ScheduleDetailsPresentation a schedule whose installments are listed out of number order
 * and checks the table it builds. The header model's second column carries the translated heading.
 * Rows come back sorted by installment number, and each description is the formatted date, or "-"
 * when the date is null. Each row's value is the amount labelled through MoneyOptionsMapper.
 */
package pl.dorlelor.square.app.feature.insurance.presentation

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.feature.insurance.domain.Insurance.StandAlone.Schedule
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.row.TrailingDescriptionRow
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel
import pl.dorlelor.square.lib.translations.Translations

/** Insurance payment schedule: rows by installment number, the date or a dash, the amount, column headers. */
class ScheduleDetailsPresentationTest {

    private fun pln(value: String) = Money.of(value, Currency.pln())

    @Test
    fun installmentsInNumberOrderWithDateOrDash() {
        val paid = LocalDate(2026, 2, 15)
        // Listed as 3, 1, 2, so the order 1, 2, 3 in the rows can only come from the
        // presentation's sorting.
        val schedule = Schedule(listOf(
            Schedule.Installment(pln("120.00"), 3, null),
            Schedule.Installment(pln("100.00"), 1, paid),
            Schedule.Installment(pln("110.00"), 2, LocalDate(2026, 3, 15)),
        ))
        val table = ScheduleDetailsPresentation(schedule).getSchedule().table

        val columns = Translations.InsuranceTranslations.schedule.table
        val header = table.value as TwoColumnRowModel
        assertEquals(columns.secondColumn.text, (header.value as RichText).text)

        val rows = table.items.map { it as TrailingDescriptionRow }
        val texts = rows.map { it.item as MultiTextItem }
        assertEquals(listOf("1", "2", "3"), texts.map { it.title!!.text })
        // Row 0 is installment 1, paid on 15 Feb 2026; row 2 is installment 3 with no date, shown
        // as "-".
        assertEquals(listOf(formatDayMonthYear(paid), "-"), listOf(texts[0].description!!.text, texts[2].description!!.text))
        // The expected labels come from MoneyOptionsMapper itself, so the check follows the app's
        // money format instead of a fixed string.
        assertEquals(listOf("100.00", "110.00", "120.00").map { MoneyOptionsMapper.toLabel(pln(it)).text },
            rows.map { (it.value as RichText).text })
    }
}
