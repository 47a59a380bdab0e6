/*
 * Checks the rows a TaxTransferSummaryPresenter shows when the basket edits a tax transfer. The
 * rows helper wraps a TaxTransferSummary in TaxTransferEditSummary for waiting id "w1". It builds
 * the presenter with stubs for the mapper and repository, which are never called because only
 * getState is read, and turns every row into a caption and value pair. One test checks all rows of
 * a filled transfer except the last. The other checks that a null tax office still gives an office
 * row, with a default name.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import kotlinx.datetime.LocalDate
import kotlinx.datetime.Month
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.PassThroughOperation
import pl.dorlelor.square.app.feature.authorization.presentation.paymentsbasket.edit.TaxTransferSummaryPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.history.TaxSettlementType
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax.TaxTransferEditSummary
import pl.dorlelor.square.app.feature.payments.transfers.PeriodModel
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferSummary
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

/** Tax transfer summary rows (shown by the basket's tax edit summary): a filled transfer's rows in order, and the office row's default name when no tax office is set. */
class TaxTransferSummaryMapperTest {
    private fun pln(amount: String) = Money.ofStrings(amount, "PLN")
    /**
     * The tax office's account. It is used both by the office item and as the recipient account of
     * the common summary, and is shown in groups of four after the first two digits.
     */
    private val office = AccountNumber("PL", "27101012700000222223000000")
    /**
     * The related VAT account, whose name fills the "Powiązany rachunek VAT" row.
     */
    private val vatAccount = AccountBase(name = "Rachunek VAT", givenName = null, type = Account.Type.ROR_VAT, isBlocked = false,
        balance = pln("900"), availableBalance = pln("900"), accountNumber = AccountNumber("PL", "47109010140000071219812874"), cards = null)
    /**
     * Each field maps to a row. The tax form shows its description "PIT-37 zeznanie" rather than
     * its code. The MONTH period with March 2026 gives three rows ("Miesiąc", "2026", "Marzec"),
     * and 6 May 2026 shows as "6.05.2026". The "Z konta" row takes the product name "Konto" from
     * the common summary.
     */
    private val summary = TaxTransferSummary(vatAccount, selectedDate = LocalDate(2026, 5, 6), canBeSavedForLatter = false,
        emitterName = "Anna Nowak", emitterAddress = "ul. Długa 1, Kraków", taxFormType = TaxFormTypesModel.Item("PIT-37", "PIT-37 zeznanie", false, false),
        taxOffice = TaxOfficeModel.Item("t1", "US Kraków-Podgórze", office), taxIdentifierType = NationalIdentifierType.PESEL,
        taxIdentifier = "80010112345", periodType = TaxSettlementType.MONTH, period = PeriodModel(2026, month = Month.MARCH),
        ownerName = "Firma Nowak", obligationIdentifier = "ZOB/12", commonSummary = TransferSummary(false, pln("120"), null, null, null,
            TransferInfo(), null, BaseProduct("p1", "Konto", accountNumber = AccountNumber("PL", "61109010140000071219812874"), availableBalance = pln("5000")),
            null, office, "US Kraków-Podgórze", null, "PIT"))

    /** The caption and value of each row, as AppComponent.createBasketEditor's summary shows them. */
    private fun rows(summary: TaxTransferSummary) =
        TaxTransferSummaryPresenter(TaxTransferEditSummary("w1", false, summary), { stub() }, PassThroughOperation(), stub())
            .getState().summary.items.map { it as MultiTitleRow }.map { it.caption?.text to it.title.text }

    /**
     * The `as MultiTitleRow` cast in rows makes the test fail if the presenter emits any other
     * kind of row.
     */
    @Test
    fun filledTaxTransferShowsItsRowsInOrder() {
        // Sixteen pairs, in screen order. dropLast(1) leaves out the final row, which is not
        // checked here.
        assertEquals(listOf(
            "Z konta" to "Konto",
            "Powiązany rachunek VAT" to "Rachunek VAT",
            "Typ podatku / formularza" to "PIT-37 zeznanie",
            "Nazwa organu podatkowego" to "US Kraków-Podgórze",
            "Numer rachunku organu podatowego" to "27 1010 1270 0000 2222 2300 0000",
            "Typ identyfikatora uzupełniającego" to "PESEL",
            "Numer identyfikatora" to "80010112345",
            "Nazwa płatnika" to "Anna Nowak",
            "Adres płatnika (Opcjonalnie)" to "ul. Długa 1, Kraków",
            "Dyspozycja w imieniu" to "Firma Nowak",
            "Kwota" to "120,00\u00a0PLN",
            "Okres rozliczenia" to "Miesiąc",
            "Rok" to "2026",
            "Miesiąc" to "Marzec",
            "Identyfikator zobowiązania (opcjonalnie)" to "ZOB/12",
            "Data aktywacji" to "6.05.2026",
        ), rows(summary).dropLast(1))
    }

    @Test
    fun withNoTaxOfficeTheOfficeRowShowsTheDefaultOfficeName() {
        // copy changes only the tax office. Index 3 is still the office row, so a missing office
        // neither removes the row nor shifts the rows before it, and the name falls back to "Urząd
        // Skarbowy".
        assertEquals("Nazwa organu podatkowego" to "Urząd Skarbowy", rows(summary.copy(taxOffice = null))[3])
    }
}
