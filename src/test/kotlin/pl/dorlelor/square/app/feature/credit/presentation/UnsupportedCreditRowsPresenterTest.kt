package pl.dorlelor.square.app.feature.credit.presentation

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

/** Credit details of a type the app has no rows for (CreditDetailsSelector's fallback): each section names the type, while the progress and balance still show what is repaid of the sum. */
class UnsupportedCreditRowsPresenterTest {

    @Test
    fun anUnknownTypeIsNamedInItsSectionsAndKeepsItsProgress() {
        val credit = CreditDetails(id = "cr-9", productName = "Kredyt", proposals = emptyList(), type = CreditDetails.Type.UNKNOWN,
            sum = Money.of("10000.00", "PLN"), amountSettled = Money.of("2500.00", "PLN"), contractNumber = "K/9",
            interestRate = "7.5", startDate = LocalDate(2024, 1, 1))
        val rows: CreditDetailsMapper = UnsupportedCreditRowsPresenter
        for (section in listOf(rows.getHeaderRows(credit), rows.getDetailRows(credit), rows.getOverdueRows(credit)!!, rows.getAmountRows(credit)))
            assertEquals(listOf("NIEOBSŁUGIWANY TYP KREDYTU: UNKNOWN"), section.map { (it as MultiTitleRow).title.text })

        // the bar: the settled part of the sum, repaid on the left, the whole sum on the right
        val main = rows.getMainSection(credit)
        assertEquals(0.25, main.progress.progressValue.current, 1e-9)
        assertEquals(listOf("2 500,00 PLN", "10 000,00 PLN"), listOf(main.repaid, main.availableFunds).map { it.title.text.replace('\u00a0', ' ') })
        // no balance reported: the whole sum is left to repay
        assertEquals("10 000,00 PLN", rows.getBalanceRow(credit).title!!.current.text.replace('\u00a0', ' '))
        assertNull(rows.getInsuranceSection(credit))
    }
}
