/*
 * Builds a credit card contract's screen state through the same refreshing-presentation wiring the
 * app uses, then checks what the mapper puts into it. Each test makes a contract with contract()
 * and passes it to screen(). screen() wraps a CreditCardDetailPresentation in
 * PresentationRefreshHelper and reads its domain state once. The test then inspects the secondary
 * action, the progress section and the detail rows. Only the mapper, the sections factory and the
 * platform-payments builder are real, and the remaining collaborators are empty flows or stubs, so
 * the state reflects the contract alone.
 */
package pl.dorlelor.square.app.feature.card.presentation.credit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.refresher.RefreshingEventsHolder
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.di.util.PresentationRefreshHelper
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardLimits
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.domain.CreditCardRepayment
import pl.dorlelor.square.app.feature.card.domain.CreditCardRepaymentOption
import pl.dorlelor.square.app.feature.card.domain.RepaymentOption
import pl.dorlelor.square.app.feature.card.presentation.CardAction2
import pl.dorlelor.square.app.feature.card.presentation.CardActionResolver
import pl.dorlelor.square.app.feature.card.presentation.PlatformPaymentsStateBuilder
import pl.dorlelor.square.app.feature.card.presentation.debit.DebitCardSectionsFactory
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.ProgressCreditModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/** Credit card contract page (CreditCardScreenMapper): the instalments section, the available funds' share of the limit and the repayment/statement rows. */
class CreditCardScreenMapperTest {

    /**
     * Wraps any value as a supplier so one helper can feed flows of different types; callers cast
     * the result to the typed SupplierUseCase each constructor parameter expects, which is why
     * screen() suppresses unchecked casts.
     */
    private fun supplier(value: Any) = object : SupplierUseCase<Any> { override fun get() = value }
    private fun pln(amount: String) = Money.ofStrings(amount, "PLN")
    /**
     * Formatted amounts may contain no-break spaces; turning them into plain spaces lets expected
     * labels such as "1 234,56 PLN" be written as ordinary text.
     */
    private fun RichText.plain() = text.replace('\u00a0', ' ')
    /**
     * Titles are compared against the same translations the mapper reads, so the tests do not
     * depend on the wording.
     */
    private val texts = Translations.CardTranslations.creditCard()
    /**
     * Reports NFC and delegates everything else to a stub; CardActionResolver receives it, so the
     * card's payment actions are resolved as for an NFC device.
     */
    private val phone = object : DeviceInformation by stub() { override fun hasNfc() = true }

    /**
     * All six limits are zero; the tests read no limit rows, only the credit limit and available
     * balance set on the contract.
     */
    private val card = Card.CreditCard(status = Card.Status.ACTIVE, id = "cc1", name = "Karta kredytowa", issuer = Card.Issuer.VISA,
        cardNumber = "**** 4444", imagePath = "", permittedOperations = PermittedOperations.empty,
        limits = CardLimits(pln("0"), pln("0"), pln("0"), pln("0"), pln("0"), pln("0")))
    /**
     * Statement rates and days are strings; the first test shows the two rates gaining a percent
     * sign ("24.5" becomes "24.5 %") while the interest-free days stay as given.
     */
    private val statement = CreditCardRepayment(repaymentDate = LocalDate(2026, 3, 25), cashTransactions = "24.5",
        noncashTransactions = "17", cycleClosingDate = LocalDate(2026, 2, 28), interestFreeDays = "54")

    /**
     * Only the card, instalments, available balance, statement and options vary; the credit limit
     * is fixed at 2000.00 PLN, so an available balance of 500.00 gives a share of 0.25.
     */
    private fun contract(card: Card.CreditCard?, installments: Money?, available: Money?, repayment: CreditCardRepayment?,
                         options: List<CreditCardRepaymentOption>?) = CreditCardContract(id = "k1", name = "Karta kredytowa",
        accountNumber = AccountNumber("PL", "61109010140000071219812874"), availableBalance = available, creditLimit = pln("2000.00"),
        installments = installments, repayment = repayment, manualRepaymentOptions = options, card = card)

    /** The contract's page, as AppComponent.createCreditPresentation builds it (delegates the screen does not read are stubs). */
    @Suppress("UNCHECKED_CAST")
    private fun screen(contract: CreditCardContract): CreditCardScreenState {
        // The same flow goes to the product supplier and to DebitCardSectionsFactory, so both see
        // the same null default product.
        val defaultProduct = MutableStateFlow<CodedValue?>(null)
        val events = supplier(emptyFlow<EventBusEvent>()) as SupplierUseCase<Flow<EventBusEvent>>
        // With an empty event flow and an empty events holder, nothing triggers a refresh after
        // the presentation is built.
        val presentation = PresentationRefreshHelper.createRefreshingPresentation(events, RefreshingEventsHolder(hashMapOf()), null, null) {
            CreditCardDetailPresentation(contract, supplier(emptyFlow<Any>()) as SupplierUseCase<Flow<*>>,
                supplier(defaultProduct) as SupplierUseCase<StateFlow<CodedValue?>>, emptyList(), stub(), stub(),
                CreditCardScreenMapper(DebitCardSectionsFactory(defaultProduct),
                    PlatformPaymentsStateBuilder(CardActionResolver(phone, card = contract.card)), stub()),
                stub(), this)
        }
        // The state is read as it stands right after construction, without waiting on any flow.
        return presentation.getDomainState().current
    }

    @Test
    fun aContractWithItsCardShowsInstalmentsFundsShareAndStatement() {
        // Two options of different types, each with an amount, so each gives a row after the due
        // date.
        val contract = contract(card, installments = pln("1234.56"), available = pln("500.00"), repayment = statement,
            options = listOf(CreditCardRepaymentOption(RepaymentOption.IMMEDIATE, pln("1500.00")), CreditCardRepaymentOption(RepaymentOption.MINIMAL, pln("75.00"))))
        val state = screen(contract)

        // the instalments section: the contract's instalments sum, opening the contract's instalment list
        val instalments = state.secondaryAction!!
        assertEquals(texts.instalments.title.text, instalments.title.text)
        // single() fails if the section holds anything besides the one label-value list for the
        // instalments sum.
        val sum = instalments.labelValueLists.single() as AccountNumberModel
        assertEquals(texts.instalments.sum.text to "1 234,56 PLN", sum.title.text to sum.value.plain())
        // The action's id must carry the very contract instance passed in, checked by identity
        // rather than equality.
        assertSame(contract, (instalments.id as CardAction2.InstallmentList).contract)

        // the progress: available funds as a share of the credit limit (500 of 2000)
        val progress = state.sections!!.first() as ProgressCreditModel
        // 500.00 of 2000.00 is 0.25; the tolerance absorbs floating-point rounding.
        assertEquals(0.25, progress.creditLimitModel!!.progress.progressValue.current, 1e-9)
        assertEquals("2 000,00 PLN", progress.creditLimitModel!!.creditLimit.description.plain())
        assertEquals("500,00 PLN", progress.availableFunds.description.plain())

        // repayment: due date and the options, then the statement's four rows
        val repayment = texts.repayment()
        // Every detail row must be a MultiTitleRow with a description; the cast and !! fail the
        // test otherwise.
        val rows = state.details!!.details.map { it as MultiTitleRow }.map { it.title.text to it.description!!.plain() }
        // The order is checked: due date, the options in the order given, then cash rate, non-cash
        // rate, statement date and interest-free days.
        assertEquals(listOf(repayment.dueDate().text to "25.03.2026", repayment.immediateAmount().text to "1 500,00 PLN",
            repayment.minimalAmount().text to "75,00 PLN", repayment.cashTransactions.text to "24.5 %", repayment.noncashTransactions.text to "17 %",
            repayment.statementDate().text to "28.02.2026", repayment.interestFreeDays.text to "54"), rows)
    }

    @Test
    fun withoutInstalmentsOrAvailableFundsThoseSectionsAreAbsentEvenWithALimit() {
        // a contract without its card yet, with a credit limit but no instalments and no available funds
        val state = screen(contract(null, installments = null, available = null, repayment = statement, options = null))
        // No instalments means no secondary action, and no available balance means no sections at
        // all, although the credit limit is set.
        assertNull(state.secondaryAction)
        assertNull(state.sections)
        // the statement alone still gives its due date and its four rows
        assertEquals(5, state.details!!.details.size)
    }

    @Test
    fun onlyTheFirstOptionOfATypeCountsAndAnOptionWithoutAmountLeavesNoRow() {
        // A MINIMAL option with no amount, then two TOTAL_OVERDUE options; only the first
        // TOTAL_OVERDUE (40.00) should give a row, and the later 99.00 one and the amountless one
        // give none.
        val state = screen(contract(card, installments = null, available = pln("1.00"), repayment = null, options = listOf(
            CreditCardRepaymentOption(RepaymentOption.MINIMAL, null), CreditCardRepaymentOption(RepaymentOption.TOTAL_OVERDUE, pln("40.00")),
            CreditCardRepaymentOption(RepaymentOption.TOTAL_OVERDUE, pln("99.00")))))
        val rows = state.details!!.details.map { it as MultiTitleRow }.map { it.title.text to it.description!!.plain() }
        // With no statement there is no due-date row either, so the single overdue row is the
        // whole list.
        assertEquals(listOf(texts.repayment().totalOverdue().text to "40,00 PLN"), rows)
    }

    @Test
    fun noStatementAndNoOptionsLeaveNoRepaymentSection() {
        // No statement and an empty option list give a null details section rather than an empty
        // one.
        assertNull(screen(contract(card, installments = null, available = pln("1.00"), repayment = null, options = emptyList())).details)
    }
}
