/*
 * Builds StandingOrderAddForm with the real overview, check and transfer-info use cases over fake
 * repositories. The fakes record every CheckStandingOrderRequest and TransferDetails they receive.
 * The clock is fixed, and the lifecycle's onStack, scope and onVisible all return one ScopeHolder
 * on an unconfined dispatcher. The first test fills every field, picks both dates, polls
 * buildFormState until it stops refusing, and then checks the single check request and the
 * summary. The second test types the account only after the form has been on the stack for a while
 * and expects a transfer-info query for that account.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.payments.standingorders.CheckStandingOrderRequest
import pl.dorlelor.square.app.feature.payments.standingorders.IntervalType
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrderSummary
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.StandingOrderFormMode
import pl.dorlelor.square.app.feature.payments.standingorders.repository.StandingOrdersRepository
import pl.dorlelor.square.app.feature.payments.standingorders.usecase.standingorders.CheckStandingOrderUseCase
import pl.dorlelor.square.app.feature.payments.standingorders.usecase.standingorders.StandingOrdersOverviewUseCase
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferInfoRepository2
import pl.dorlelor.square.app.feature.payments.transfers.usecase.TransferInfoUseCase
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.Selection.SingleSelection
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.lib.DateTimeProvider

/** The standing order form as StandingOrderAddPresenter.loadForm builds it: the filled form is checked with the bank under the typed account, name and amount, and gives the summary with both dates; the account check made before an account is typed does not stop the form. */
class StandingOrderAddFormTest {
    /**
     * The only product loadReminders returns. It permits STANDING_ORDER and is expected as the
     * check request's sourceProduct.
     */
    private val source = BaseProduct("100", "Konto 100", accountNumber = AccountNumber("PL", "25109000140000001001234567"),
        availableBalance = Money.ofStrings("5000", "PLN"), permittedOperations = PermittedOperations(listOf(ActionType.STANDING_ORDER)))
    /**
     * The same number is typed into the form and expected back, through AccountNumber.create, in
     * both the check request and the summary.
     */
    private val recipientNumber = "61109010140000071219812874"

    // the bank's API: the accounts, the defined recipients, the transfer info and the order check
    private val products = object : BillingsAndFeeStatementsApi by stub() { override suspend fun loadReminders() = Listing(listOf(source)) }
    /**
     * No defined recipients, so the recipient is taken only from what is typed.
     */
    private val recipients = object : RecipientRepository by stub() {
        override suspend fun getDefinedRecipients(actionType: ActionType?) = DefinedRecipientsDetails(emptyList(), permittedOperations = PermittedOperations(emptyList()))
    }
    private val asked = mutableListOf<TransferDetails>()
    private val infos = object : TransferInfoRepository2 by stub() {
        // Records each query and answers with an empty TransferInfo; the second test waits on this
        // list.
        override suspend fun submitTransferInfo(transferDetails: TransferDetails) = TransferInfo().also { asked += transferDetails }
    }
    private val checked = mutableListOf<CheckStandingOrderRequest>()
    /**
     * Records the body and returns normally, so every check is accepted.
     */
    private val orders = object : StandingOrdersRepository by stub() { override suspend fun checkStandingOrder(body: CheckStandingOrderRequest) { checked += body } }
    /**
     * Fixed clock; the picked start and end dates both fall after its day.
     */
    private val clock = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2026-05-04T08:00:00Z")
        override fun getDate() = LocalDate(2026, 5, 4)
    }
    private val context = Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true)
    /**
     * The profile's only context is the individual context that is also passed to the form.
     */
    private val user = UserProfile(UserSegment.DETAIL, "Anna", emptyList(), notificationEmail = null, isVerified = true, isAdult = true, blikStatus = null,
        _contexts = listOf(context), requiredActions = emptyList())

    // The screen on the stack, the form's collectors started at once, on a plain Job as the app's ScopeHolder gives: one
    // failing collector would end every collector of the form.
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * All three scopes return the one holder, so a single setActive call starts or stops every
     * collector the form launches.
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = this@StandingOrderAddFormTest.onStack
        override val scope get() = this@StandingOrderAddFormTest.onStack
        override val onVisible get() = this@StandingOrderAddFormTest.onStack
    }
    /**
     * Deactivates the holder after each test, cancelling the form's collectors.
     */
    @After fun leave() = onStack.setActive(false)

    @Test
    fun theFilledFormIsCheckedUnderTheTypedAccountAndGivesTheSummaryWithBothDates() = runBlocking {
        // Activated before the form is built, so its collectors start as soon as it is created.
        onStack.setActive(true)
        // as StandingOrderAddPresenter.loadForm builds it (AppComponent's use cases on the bank's API)
        val form = StandingOrderAddForm(StandingOrderFormMode.Add(), StandingOrdersOverviewUseCase(products, recipients, user, context).execute(),
            CheckStandingOrderUseCase(orders), stub(), clock, lifecycle, TransferInfoUseCase(infos), context)
        with(form.formModel) {
            nameInput.setText("Czynsz")
            recipientModel.input.input.setText("Spółdzielnia Mieszkaniowa")
            recipientModel.accountNumber.setText(recipientNumber)
            amountInput.input.setText("1200")
            // Turns the end date on, so the end date picked below is part of the form.
            setEndDateSwitch.toggle()
        }
        // runSuspending completes the picker task, which fills the start date.
        form.periodPicker.showDateRange(SingleSelection(LocalDate(2026, 6, 10))).runSuspending()
        form.endDatePicker.showDateRange(SingleSelection(LocalDate(2026, 12, 10))).runSuspending()
        // the transfer info query is built after the amount's throttle: until it is, the submit is refused
        var summary: StandingOrderSummary? = null
        // Retries every 20 ms for up to 5000 ms, with runCatching swallowing each refusal. If it
        // never succeeds, summary stays null and `summary!!` below fails the test.
        withTimeoutOrNull(5_000) { while (summary == null) { summary = runCatching { form.buildFormState() }.getOrNull(); if (summary == null) delay(20) } }

        // single fails unless the filled form sent exactly one check.
        val request = checked.single()
        // Comparing lists makes a failure show all five fields at once.
        assertEquals(listOf("Czynsz", AccountNumber.create(number = recipientNumber), "Spółdzielnia Mieszkaniowa", Money.ofStrings("1200", "PLN"), source),
            listOf(request.name, request.recipient.accountNumber, request.recipient.name, request.amount, request.sourceProduct))
        with(summary!!) {
            // Month interval with frequency "1", as a string, together with the two picked dates.
            assertEquals(listOf(LocalDate(2026, 6, 10), LocalDate(2026, 12, 10), IntervalType.MONTH, "1"), listOf(startDate, endDate, periodType, frequency))
            assertEquals(listOf(AccountNumber.create(number = recipientNumber), Money.ofStrings("1200", "PLN"), StandingOrderSummary.SummaryType.NewOrder),
                listOf(commonSummary.recipientAccountNumber, commonSummary.amount, type))
        }
    }

    @Test
    fun theAccountCheckBeforeAnyAccountIsTypedLeavesTheFormListening() = runBlocking {
        onStack.setActive(true)
        val form = StandingOrderAddForm(StandingOrderFormMode.Add(), StandingOrdersOverviewUseCase(products, recipients, user, context).execute(),
            CheckStandingOrderUseCase(orders), stub(), clock, lifecycle, TransferInfoUseCase(infos), context)
        // the recipient account is checked 10 ms after the form goes on the stack, before any account is typed
        delay(100)
        // Typed after the delay, so the earlier check on the empty account has already run.
        form.formModel.recipientModel.accountNumber.setText(recipientNumber)
        // Polls every 20 ms for up to 3000 ms until a transfer-info query arrives.
        withTimeoutOrNull(3_000) { while (asked.isEmpty()) delay(20) }
        // lastOrNull makes a timeout fail this assertion with null instead of throwing on an empty
        // list.
        assertEquals(AccountNumber.create(number = recipientNumber), asked.lastOrNull()?.destination)
    }
}
