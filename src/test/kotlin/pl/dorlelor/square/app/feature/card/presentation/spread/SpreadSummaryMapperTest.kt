/*
 * Checks that SpreadSummaryMapper turns a spread transaction summary into a list section of six
 * captioned rows in a fixed order, with the summary header shown without an icon.
 */
package pl.dorlelor.square.app.feature.card.presentation.spread

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.feature.card.domain.SpreadTransactionSummaryResponse
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/** Card spread summary: the offer's figures become the six labelled rows under the summary header, in the order shown. */
class SpreadSummaryMapperTest {

    @Test
    fun spreadOfferGivesTheSummaryRows() {
        fun pln(value: String) = Money.ofStrings(value, "PLN")
        val response = SpreadTransactionSummaryResponse(
            countItems = 3, installmentAmount = pln("110.50"), transactionsAmount = pln("1300.00"),
            commissionAmount = pln("26.00"), interestRate = "7.5", nextRepaymentDate = LocalDate(2027, 2, 15),
        )
        // The cast fails the test if the mapper returns any other kind of section.
        val section = SpreadSummaryMapper.toViewState(response) as SpreadLayout.SpreadSection.ListSection

        val texts = Translations.CardTranslations.spread().summary()
        val rows = section.list.map { it as MultiTitleRow }
        // Amounts and the date are formatted with the app's own helpers, so this checks which
        // value lands in which row and in what order; the interest rate only gains a percent sign,
        // with no space.
        assertEquals(
            listOf(
                texts.getSelectedTransactionCount().text to "3",
                texts.getSelectedTransactionSum().text to MoneyOptionsMapper.toLabel(pln("1300.00")).text,
                texts.getInstalmentSum().text to MoneyOptionsMapper.toLabel(pln("110.50")).text,
                texts.getProvisionSum().text to MoneyOptionsMapper.toLabel(pln("26.00")).text,
                texts.getInterestRate().text to "7.5%",
                texts.getNextRepaymentDate().text to formatDayMonthYear(LocalDate(2027, 2, 15)),
            ),
            rows.map { it.caption?.text to it.title.text },
        )
        // The header text is carried in the section's info, which must be the no-icon style.
        assertEquals(texts.getHeader().text, (section.info as IconStyle.NoIcon).text.text)
    }
}
