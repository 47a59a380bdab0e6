/*
 * Checks the credit repayment summary built from an account and a credit. The credit helper fixes
 * every field except the next installment date, and items runs the mapper and returns its rows.
 * With no next date, the amount, date and notice rows describe the current installment. With a
 * next date, they describe the next installment, and the notice also carries today's date. Taking
 * away the installment and its date leaves only the leading fixed rows.
 */
package pl.dorlelor.square.app.feature.credit.presentation.repayment.summary

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/** Credit repayment summary: fixed rows, then the installment due - the next one when the bank names a next date. */
class RepaymentSummaryMapperTest {

    /**
     * The paying account; no assertion reads its balance, it only has to be a valid product for
     * the model.
     */
    private val account = BaseProduct("1", "Konto", accountNumber = AccountNumber(null, "11"), availableBalance = Money.ofStrings("900.00", "PLN"))
    /**
     * The current installment is 450.00 PLN, due 10 March 2027, and the next one is 455.00 PLN;
     * only nextDate changes between the cases.
     */
    private fun credit(nextDate: LocalDate?) = CreditDetails(
        id = "c1", productName = "Kredyt gotówkowy", displayName = "Mój kredyt", proposals = emptyList(), type = CreditDetails.Type.CASH,
        sum = Money.ofStrings("10000.00", "PLN"), installment = Money.ofStrings("450.00", "PLN"), installmentDate = LocalDate(2027, 3, 10),
        nextInstallment = Money.ofStrings("455.00", "PLN"), nextInstallmentDate = nextDate, contractNumber = "UM/1/2024",
        interestRate = "9,9", startDate = LocalDate(2024, 1, 10),
    )
    private fun items(nextDate: LocalDate?) = RepaymentSummaryMapper.buildSummary(RepaymentSummaryModel(account, credit(nextDate))).summary.items
    /**
     * Builds the text node that the expected notice takes, using the same day-month-year format as
     * the date rows.
     */
    private fun date(day: LocalDate) = TextNodeFactory.createPlainText(DateFormats.formatDayMonthYear(day))

    @Test
    fun dueInstallmentOrTheNextOneWithTodaysNotice() {
        val texts = Translations.CreditsTranslations.repayment.summary
        val current = items(null)
        assertEquals(7, current.size)
        // Rows 1 to 3 must be MultiTitleRow; of these, the last two carry the display name and the
        // contract number, and row 1's title is not checked.
        val fixed = current.subList(1, 4).map { it as MultiTitleRow }
        assertEquals(listOf("Mój kredyt", "UM/1/2024"), fixed.drop(1).map { it.title.text })
        assertEquals(MoneyOptionsMapper.toLabel(Money.ofStrings("450.00", "PLN")).text, (current[4] as MultiTitleRow).title.text)
        assertEquals(DateFormats.formatDayMonthYear(LocalDate(2027, 3, 10)), (current[5] as MultiTitleRow).title.text)
        // With no next date, the notice row uses info with the current due date only.
        assertEquals(texts.info(date(LocalDate(2027, 3, 10))).text, (current[6] as BorderedTextItem).borderedText.text.text)

        val next = items(LocalDate(2027, 4, 10))
        assertEquals(7, next.size)
        assertEquals(MoneyOptionsMapper.toLabel(Money.ofStrings("455.00", "PLN")).text, (next[4] as MultiTitleRow).title.text)
        assertEquals(DateFormats.formatDayMonthYear(LocalDate(2027, 4, 10)), (next[5] as MultiTitleRow).title.text)
        // The next-installment notice is infoToday, which takes the next due date and today's
        // date, both in the same day-month-year format.
        val today = TextNodeFactory.createPlainText(DateFormats.formatDayMonthYear(DateTimeUtils.currentLocalDateTime()))
        assertEquals(texts.infoToday(date(LocalDate(2027, 4, 10)), today).text, (next[6] as BorderedTextItem).borderedText.text.text)

        // nothing due: the fixed rows only
        val none = RepaymentSummaryMapper.buildSummary(RepaymentSummaryModel(account, credit(null).copy(installment = null, installmentDate = null)))
        // Only four rows remain, because the amount, date and notice rows from index 4 on need an
        // installment, and this credit has none and no next date.
        assertEquals(4, none.summary.items.size)
    }
}
