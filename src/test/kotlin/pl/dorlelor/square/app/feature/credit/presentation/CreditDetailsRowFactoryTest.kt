/*
 * Builds a LIMIT credit's detail screen through PresentationRefreshHelper and
 * CreditDetailsPresenter, filling the remaining dependencies with stubs, empty flows and a
 * null-valued state flow. It then checks the order, captions and formatted values of the
 * additional-info rows. limit() fixes every field except overpayment, arrears and signing date.
 * additionalInfo() also takes the context type, which decides whether the name row is editable and
 * which label set is used. captionsAndValues() reduces MultiTitleRow rows to caption and value
 * pairs for comparison.
 */
package pl.dorlelor.square.app.feature.credit.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.refresher.RefreshingEventsHolder
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.di.util.PresentationRefreshHelper
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.CreditsTranslations
import pl.dorlelor.square.lib.translations.Translations

/** A credit limit's additional info (CreditDetailsRowFactory, picked by CreditDetailsSelector for LIMIT): overpayment then arrears, currency then rate; a company's name row shows the limit's name. */
class CreditDetailsRowFactoryTest {

    /**
     * Wraps a fixed value as a SupplierUseCase<Any>; the unchecked casts in additionalInfo give it
     * the element type each constructor parameter needs.
     */
    private fun supplier(value: Any) = object : SupplierUseCase<Any> { override fun get() = value }
    private fun eur(amount: String) = Money.ofStrings(amount, "EUR")
    private val info = Translations.credits.additionalInfo

    /**
     * A sum of 10000 EUR with a 2500 EUR balance, rate "9.5" and a start on 15 January 2024; only
     * the three parameters vary between tests.
     */
    private fun limit(overpayment: Money?, totalOverdues: List<Money>?, signingDate: LocalDate?) = CreditDetails(id = "lim-1",
        productName = "Limit w koncie", proposals = emptyList(), type = CreditDetails.Type.LIMIT, sum = eur("10000.00"), balance = eur("2500.00"),
        contractNumber = "L/2024/7", overpayment = overpayment, totalOverdues = totalOverdues, interestRate = "9.5",
        startDate = LocalDate(2024, 1, 15), signingDate = signingDate)

    /** The credit's additional-info rows, from CreditDetailsPresenter as AppComponent.createCreditPresentation builds it. */
    @Suppress("UNCHECKED_CAST")
    private fun additionalInfo(credit: CreditDetails, type: ContextType): List<*> {
        // An empty event flow means no refresh events ever reach the presentation.
        val events = supplier(emptyFlow<EventBusEvent>()) as SupplierUseCase<Flow<EventBusEvent>>
        // The presenter is created inside the lambda given to createRefreshingPresentation, and
        // getSummary is read from the object that call returns.
        val presenter = PresentationRefreshHelper.createRefreshingPresentation(events, RefreshingEventsHolder(hashMapOf()), null, null) {
            CreditDetailsPresenter(stub(), stub(), stub(), credit, { stub() },
                supplier(MutableStateFlow<CodedValue?>(null)) as SupplierUseCase<StateFlow<CodedValue?>>, stub(), stub(), stub(),
                supplier(emptyFlow<Any>()) as SupplierUseCase<Flow<Any>>,
                Context(type = type, hash = "h", name = "Anna", surname = "Nowak", isDefault = true), stub())
        }
        // Reads the summary's current value once, so the list reflects the state right after
        // construction.
        return presenter.getSummary().current.additionalInfo
    }

    /**
     * Rows that are not MultiTitleRow are dropped; each kept row must have a caption or !! throws.
     * Non-breaking spaces in values become plain spaces.
     */
    private fun List<*>.captionsAndValues() = filterIsInstance<MultiTitleRow>().map { it.caption!!.text to it.title.text.replace('\u00a0', ' ') }

    @Test
    fun aLimitShowsOverpaymentThenArrearsThenCurrencyThenRate() {
        // Overpayment 12 EUR, arrears of 100 EUR and 5 PLN, signed 10 January 2024, for an
        // individual context.
        val rows = additionalInfo(limit(eur("12.00"), listOf(eur("100.00"), Money.ofStrings("5.00", "PLN")), LocalDate(2024, 1, 10)), ContextType.INDIVIDUAL)

        assertTrue(rows[0] is ButtonHeader)
        // an individual's limit: its name is the editable name row
        assertTrue(rows[1] is EditableInputOption)
        // An individual's limit takes its labels from the limit-specific set.
        val details = CreditsTranslations.limit().details()
        // Amounts use a decimal comma ("12.00" becomes "12,00 EUR") and arrears in two currencies
        // are joined with " + ". The currency row shows the sum's currency, rate "9.5" becomes
        // "9,50%", and dates read d.MM.yyyy.
        assertEquals(listOf(
            details.numberLabel().text to "L/2024/7",
            info.fee.text to "12,00 EUR",
            info.total.text to "100,00 EUR + 5,00 PLN",
            info.term.text to "EUR",
            info.rate.text to "9,50%",
            details.startDateLabel().text to "15.01.2024",
            details.signingDateLabel().text to "10.01.2024",
        ), rows.drop(2).captionsAndValues())
        // Nine rows: the header, the name editor and the seven pairs above.
        assertEquals(9, rows.size)
    }

    @Test
    fun aCompanyLimitWithoutOverpaymentOrArrearsShowsZerosInItsCurrencyAndNoSigningDate() {
        // No overpayment, no arrears and no signing date, for a company context.
        val rows = additionalInfo(limit(overpayment = null, totalOverdues = null, signingDate = null), ContextType.COMPANY)

        // a company's limit: a read-only name row in place of the editable one
        val credits = CreditsTranslations.credits().details()
        // A company's labels come from the general credits set rather than the limit set.
        assertEquals(credits.nameLabel().text, (rows[1] as MultiTitleRow).caption!!.text)
        val values = rows.drop(2).captionsAndValues()
        // Six labels, ending at the start date, so a missing signing date leaves no row.
        assertEquals(listOf(credits.numberLabel().text, info.fee.text, info.total.text, info.term.text, info.rate.text, credits.startDateLabel().text),
            values.map { it.first })
        // The missing overpayment and arrears both appear as zero in the sum's currency, "0,00
        // EUR".
        assertEquals(listOf("0,00 EUR", "0,00 EUR"), values.subList(1, 3).map { it.second })
    }

    @Test
    fun aCompanyLimitsNameRowShowsItsNameNotItsId() {
        val rows = additionalInfo(limit(overpayment = null, totalOverdues = null, signingDate = null), ContextType.COMPANY)
        // The title is the productName, not the id "lim-1".
        assertEquals("Limit w koncie", (rows[1] as MultiTitleRow).title.text)
    }
}
