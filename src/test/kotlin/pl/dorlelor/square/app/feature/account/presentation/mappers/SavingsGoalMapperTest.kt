/*
 * Checks the savings goal section that SavingsGoalMapper builds for a 5000.00 PLN goal. The title
 * and the date caption come from the current translations, and the date row shows the goal's date
 * as day.month.year. Each mapping hands one date to the picker callback, and the callback records
 * it in picked. A goal without a date shows an empty value and hands on today's date instead.
 */
package pl.dorlelor.square.app.feature.account.presentation.mappers

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.RecurrenceInterval
import pl.dorlelor.square.lib.translations.Translations

/** The account screen's savings goal section: goal currency, target date row, and the date handed to the transfer picker. */
class SavingsGoalMapperTest {

    /**
     * Collects, in call order, each date the mapper passes to its callback; the last assertion
     * compares the whole list, so it covers both mappings.
     */
    private val picked = mutableListOf<LocalDate>()
    private val mapper = SavingsGoalMapper { picked += it }

    /**
     * Only the target date varies between goals; the interval is whichever RecurrenceInterval
     * comes first, since no interval text is checked.
     */
    private fun goal(date: LocalDate?) =
        AccountDetails.SavingsGoal(Money.of("5000.00", Currency.pln()), date, RecurrenceInterval.values().first(), Money.of("200.00", Currency.pln()))

    @Test
    fun `the goal's date fills the date row and starts the picker, a goal without one leaves the row empty`() {
        val section = mapper.mapSavingsGoal(goal(LocalDate(2026, 6, 30)))

        assertEquals(Translations.current.savingsGoal.title.text, section.title.text)
        assertEquals("PLN", section.currency)
        assertEquals(Translations.current.savingsGoal.targetDateLabel.text, section.date.current.captionText.text)
        assertEquals("30.06.2026", section.date.current.valueText.current?.text)

        // Today is read before the undated goal is mapped, and the assertion below expects the
        // mapper to hand on this same date when the goal has none.
        val today = DateTimeUtils.currentLocalDateTime()
        val undated = mapper.mapSavingsGoal(goal(null))
        assertEquals("", undated.date.current.valueText.current?.text)
        // The dated goal adds 2026-06-30, then the undated goal adds today, so the list holds
        // exactly two dates in that order.
        assertEquals(listOf(LocalDate(2026, 6, 30), today), picked)
    }
}
