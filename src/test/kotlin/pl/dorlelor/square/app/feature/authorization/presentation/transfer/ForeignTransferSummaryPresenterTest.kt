/*
 * Checks the rows a ForeignTransferSummaryPresenter shows for a filled foreign transfer. The test
 * reads the presenter's state once and compares the titles of its MultiTitleRow rows in order. It
 * also checks that the row holding the transfer type is captioned "Typ przelewu". No authorization
 * or network call runs, so the recording client's list stays empty.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.recordingClient
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.bouncer.BouncerState
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.repository.ForeignTransferRepository
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

/** Foreign transfer summary (as AppComponent.createForeignTransferAuthorization builds it): the transfer's rows in order, the transfer type in its 'title' row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ForeignTransferSummaryPresenterTest {
    private fun eur(amount: String) = Money.ofStrings(amount, "EUR")
    private val account = BaseProduct("p1", "Konto walutowe", accountNumber = AccountNumber("PL", "61109010140000071219812874"), availableBalance = eur("900"))

    @Test
    fun foreignTransferShowsItsRowsWithTheTransferType() {
        // Positional values that show up in the rows: the recipient "Hans Meier", the country
        // "Niemcy", the BIC, bank name and address, the "SEPA" type, the SHA charge type and the
        // date. The IBAN is shown without its country code, in groups of four ("89 3704 …").
        val summary = ForeignTransferSummary(BouncerState.Unavailable, "Anna Nowak", LocalDate(2026, 5, 6), "Niemcy", "DEUTDEFF",
            "Deutsche Bank", "Taunusanlage 12, Frankfurt", "SEPA", TransferChargeType.SHA, account, null, false, eur("250"), TransferInfo(),
            null, account, null, AccountNumber("DE", "89370400440532013000"), "Hans Meier", "Hauptstr. 5, Berlin", "Faktura 7")
        // The mapper supplier and the client are placeholders, because only getState is called.
        val presenter = ForeignTransferSummaryPresenter(summary, { stub() }, ForeignTransferRepository(recordingClient(mutableListOf())))

        // the rows but the fee payment account's picker row and the closing fee row
        val rows = presenter.getState().summary.items.filterIsInstance<MultiTitleRow>().dropLast(1).map { it.caption?.text to it.title.text }
        // Fourteen titles. SHA shows as "Zleceniodawca i odbiorca", and 6 May 2026 shows as
        // "6.05.2026", with the day not zero-padded.
        assertEquals(listOf("Konto walutowe  (900,00\u00a0EUR)", "Anna Nowak", "Hans Meier", "Niemcy", "Hauptstr. 5, Berlin", "89 3704 0044 0532 0130 00",
            "DEUTDEFF", "Deutsche Bank", "Taunusanlage 12, Frankfurt", "250,00\u00a0EUR", "Faktura 7", "SEPA", "Zleceniodawca i odbiorca", "6.05.2026"),
            rows.map { it.second })
        // The twelfth row, index 11, holds the transfer type.
        assertEquals("Typ przelewu" to "SEPA", rows[11])
    }
}
