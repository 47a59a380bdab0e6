/*
 * Builds a MORTGAGE credit's screen with CreditDetailsPresenter behind PresentationRefreshHelper,
 * then inspects three parts of the summary. extraItems holds the next payment, optionalInfo the
 * rows ending with the repayment accounts, and additionalInfo the descriptive list. credit() fixes
 * a 400000 PLN sum with 100000 PLN settled and instalment data, varying only the payment totals
 * and the overpayment. The two repayment accounts are a PLN account of type MORTGAGE and a EUR
 * account of type ROR, and the tests show that type decides how each account is rendered. plain()
 * flattens a row to a label and value pair for comparison.
 */
package pl.dorlelor.square.app.feature.credit.presentation.mortgage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.refresher.RefreshingEventsHolder
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.di.util.PresentationRefreshHelper
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.credit.presentation.CreditAction
import pl.dorlelor.square.app.feature.credit.presentation.CreditDetailsPresenter
import pl.dorlelor.square.app.feature.credit.presentation.CreditScreenState
import pl.dorlelor.square.app.feature.credit.presentation.details
import pl.dorlelor.square.app.feature.credit.presentation.foreignCurrencyTitle
import pl.dorlelor.square.app.feature.credit.presentation.plnTitle
import pl.dorlelor.square.app.feature.credit.presentation.repaymentAccount
import pl.dorlelor.square.app.feature.user.base.BaseProductType
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.IdentifiedListItem
import pl.dorlelor.square.app.widget.lists.row.ListRowCopyableModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/** A mortgage's sections (MortgageCreditRows, picked by CreditDetailsSelector for MORTGAGE): the next payment's amounts, the repayment accounts and the additional info's order. */
class MortgageCreditRowsTest {

    /**
     * Fixed-value SupplierUseCase, retyped by unchecked casts where the presenter needs a specific
     * element type.
     */
    private fun supplier(value: Any) = object : SupplierUseCase<Any> { override fun get() = value }
    private fun pln(amount: String) = Money.ofStrings(amount, "PLN")
    /**
     * With a caption the pair is caption to title, and without one it is title to description,
     * whose !! then requires a description. Non-breaking spaces in the value become plain spaces;
     * any row other than a MultiTitleRow fails the cast.
     */
    private fun plain(row: Any?) = (row as MultiTitleRow).let { (it.caption ?: it.title).text to (if (it.caption != null) it.title else it.description!!).text.replace('\u00a0', ' ') }
    private val mortgage = Translations.CreditsTranslations.mortgage
    /**
     * Its MORTGAGE type is what makes it a plain row in optionalInfo.
     */
    private val loanAccount = BaseProduct("r1", "Kredyt", accountNumber = AccountNumber("PL", "61109010140000071219812874"), availableBalance = pln("310.00"), type = BaseProductType.MORTGAGE)
    /**
     * Its ROR type is what makes it an IdentifiedListItem that opens the account.
     */
    private val euroAccount = BaseProduct("r2", "Konto walutowe", accountNumber = AccountNumber("PL", "27114020040000300201355387"), availableBalance = Money.ofStrings("80.00", "EUR"), type = BaseProductType.ROR)

    /**
     * The instalment date of 10 January 2026 feeds the next-payment header.
     */
    private fun credit(totalPayments: List<Money>?, overpayment: Money?) = CreditDetails(id = "m1", productName = "Kredyt hipoteczny", proposals = emptyList(),
        type = CreditDetails.Type.MORTGAGE, sum = pln("400000.00"), amountSettled = pln("100000.00"), contractNumber = "H/2020/1", interestRate = "6.1",
        startDate = LocalDate(2020, 5, 4), endDate = LocalDate(2050, 5, 4), installmentDate = LocalDate(2026, 1, 10), totalPayments = totalPayments,
        overpayment = overpayment, installments = CreditDetails.CreditInstallments(360, 289), repaymentAccounts = listOf(loanAccount, euroAccount))

    /** The screen from CreditDetailsPresenter as AppComponent.createCreditPresentation builds it. */
    @Suppress("UNCHECKED_CAST")
    private fun screen(credit: CreditDetails): CreditScreenState {
        val events = supplier(emptyFlow<EventBusEvent>()) as SupplierUseCase<Flow<EventBusEvent>>
        // Same construction as the credit factory test, with an individual context;
        // getSummary().current is read once.
        return PresentationRefreshHelper.createRefreshingPresentation(events, RefreshingEventsHolder(hashMapOf()), null, null) {
            CreditDetailsPresenter(stub(), stub(), stub(), credit, { stub() },
                supplier(MutableStateFlow<CodedValue?>(null)) as SupplierUseCase<StateFlow<CodedValue?>>, stub(), stub(), stub(),
                supplier(emptyFlow<Any>()) as SupplierUseCase<Flow<Any>>,
                Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Jan", surname = "Nowak", isDefault = true), stub())
        }.getSummary().current
    }

    @Test
    fun theNextPaymentJoinsItsAmountsWithPlusesAndExplainsThem() {
        val repayment = Translations.CreditsTranslations.general.creditRepayment
        // Two totals: 2100 PLN and 15.50 EUR.
        val header = screen(credit(listOf(pln("2100.00"), Money.ofStrings("15.50", "EUR")), null)).extraItems!!
        // drop(1) skips the header; the date prints as 10.01.2026 and the totals are joined with "
        // + ".
        assertEquals(listOf(repayment.title.text to "10.01.2026", repayment.summaryTitle.text to "2 100,00 PLN + 15,50 EUR"), header.drop(1).map(::plain))
        // With more than one amount, the summary row carries an accessory.
        assertNotNull((header[2] as MultiTitleRow).accessory)

        // one amount: shown alone, without the explanation
        val single = screen(credit(listOf(pln("2100.00")), null)).extraItems!![2] as MultiTitleRow
        // With one amount the value stands alone.
        assertEquals(repayment.summaryTitle.text to "2 100,00 PLN", plain(single))
        assertNull(single.accessory)
    }

    @Test
    fun aLoanRepaymentAccountIsAPlainRowAndAnyOtherOpensTheAccount() {
        // With neither totals nor overpayment given, optionalInfo must still exist, or !! fails.
        val overdue = screen(credit(null, null)).optionalInfo!!
        val accounts = mortgage.repaymentAccount

        // after the instalments and the sum rows: the loan account in full, the foreign current account masked and clickable
        val loan = overdue[2] as MultiTitleRow
        // The loan row's caption is the PLN title, its title the 310 PLN balance and its
        // description the full number, grouped 2 then 4 digits at a time.
        assertEquals(listOf(accounts.plnTitle.text, "310,00 PLN", "61 1090 1014 0000 0712 1981 2874"),
            listOf(loan.caption!!.text, loan.title.text.replace('\u00a0', ' '), loan.description!!.text))
        val other = overdue[3] as IdentifiedListItem
        // The click action carries the same BaseProduct instance that was passed into the credit.
        assertSame(euroAccount, (other.id as CreditAction.OpenAccount).account)
        val item = other.item as MultiTextItem
        assertEquals(accounts.foreignCurrencyTitle.text, item.caption!!.text)
        // Four rows in total, so the two account rows are the last.
        assertEquals(4, overdue.size)
    }

    @Test
    fun theAdditionalInfoShowsOverpaymentAfterTheRepaymentAccountsAndTheCurrencyBeforeTheDates() {
        // Only an overpayment of 250 PLN is given.
        val rows = screen(credit(null, pln("250.00"))).additionalInfo
        val info = Translations.credits.additionalInfo
        // past the header and the name editor; a repayment account's row is copyable, the insurance (none here) is the only other kind
        val labels = rows.drop(2).map { row -> plain(if (row is ListRowCopyableModel) row.item else row) }
        // Unlike optionalInfo, both repayment accounts appear here as numbers under the same
        // label, followed by the overpayment.
        assertEquals(listOf(
            info.period.text to "Kredyt hipoteczny",
            info.contractNumber.text to "H/2020/1",
            Translations.CreditsTranslations.details.accounts.repaymentAccount.text to "61 1090 1014 0000 0712 1981 2874",
            Translations.CreditsTranslations.details.accounts.repaymentAccount.text to "27 1140 2004 0000 3002 0135 5387",
            Translations.CreditsTranslations.details.accounts.overpayment.text to "250,00 PLN",
        ), labels.take(5))
        // the overpayment's value opens its explanation
        assertNotNull((rows[6] as MultiTitleRow).accessory)
        // after the two repayment-summary rows: rate, arrears total, then the currency and the dates
        assertEquals(listOf(info.rate.text, info.total.text), labels.subList(7, 9).map { it.first })
        // labels index 9 onward corresponds to rows index 11 onward; the currency is the sum's
        // currency PLN and dates print d.MM.yyyy, as in 4.05.2020.
        assertEquals(listOf(info.term.text to "PLN", info.startDate.text to "4.05.2020", info.endDate.text to "4.05.2050"), labels.drop(9))
    }
}
