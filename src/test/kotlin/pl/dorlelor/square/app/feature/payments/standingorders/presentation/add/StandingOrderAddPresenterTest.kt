package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add

import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.payments.standingorders.CheckStandingOrderRequest
import pl.dorlelor.square.app.feature.payments.standingorders.repository.StandingOrdersRepository
import pl.dorlelor.square.app.feature.payments.standingorders.usecase.standingorders.CheckStandingOrderUseCase
import pl.dorlelor.square.app.feature.payments.standingorders.usecase.standingorders.StandingOrdersOverviewUseCase
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferInfoRepository2
import pl.dorlelor.square.app.feature.payments.transfers.usecase.TransferInfoUseCase
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.Selection.SingleSelection
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

/** Adding a standing order through StandingOrderAddPresenter (as AppComponent.createStandingOrderAddPresentation builds it): the start and end pickers each set their own date, the end one only while its switch is on; an end date not after the start is refused on the end date field, before the bank check. */
class StandingOrderAddPresenterTest {
    private val source = BaseProduct("100", "Konto 100", accountNumber = AccountNumber("PL", "25109000140000001001234567"),
        availableBalance = Money.ofStrings("5000", "PLN"), permittedOperations = PermittedOperations(listOf(ActionType.STANDING_ORDER)))

    // the bank's API: the accounts, the defined recipients, the transfer info and the order check
    private val products = object : BillingsAndFeeStatementsApi by stub() { override suspend fun loadReminders() = Listing(listOf(source)) }
    private val recipients = object : RecipientRepository by stub() {
        override suspend fun getDefinedRecipients(actionType: ActionType?) = DefinedRecipientsDetails(emptyList(), permittedOperations = PermittedOperations(emptyList()))
    }
    private val infos = object : TransferInfoRepository2 by stub() { override suspend fun submitTransferInfo(transferDetails: TransferDetails) = TransferInfo() }
    private val checked = mutableListOf<CheckStandingOrderRequest>()
    private val orders = object : StandingOrdersRepository by stub() { override suspend fun checkStandingOrder(body: CheckStandingOrderRequest) { checked += body } }
    private val clock = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2026-05-04T08:00:00Z")
        override fun getDate() = LocalDate(2026, 5, 4)
    }
    private val context = Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true)
    private val user = UserProfile(UserSegment.DETAIL, "Anna", emptyList(), notificationEmail = null, isVerified = true, isAdult = true, blikStatus = null,
        _contexts = listOf(context), requiredActions = emptyList())

    // the session's AppComponent (presentationFactory) is reached only by a submit that passed the bank check
    private val presenter = StandingOrderAddPresenter(StandingOrderFormMode.Add(), ValueSupplier<Any?> { null }, clock, TransferInfoUseCase(infos),
        StandingOrdersOverviewUseCase(products, recipients, user, context), CheckStandingOrderUseCase(orders), stub(), context, stub())

    /** The form as the screen loads it, the order's fields typed; the screen is not put on the stack (see [switchEndDateOn]). */
    private fun loadedAndFilled(): StandingOrderFormViewModel {
        val form = runBlocking { presenter.getStartDateState().runSuspending() } as StandingOrderFormViewModel
        form.nameInput.setText("Czynsz")
        form.recipientModel.input.input.setText("Spółdzielnia Mieszkaniowa")
        form.recipientModel.accountNumber.setText("61109010140000071219812874")
        form.amountInput.input.setText("1200")
        return form
    }

    /** The switch's clicks become its state on the form's IO scope, so its state is set here as that collector sets it. */
    private fun StandingOrderFormViewModel.switchEndDateOn() = setEndDateSwitch.isChecked.writeCurrent(true)
    private fun DatePickerView.pick(date: LocalDate) = runBlocking { showDateRange(SingleSelection(date)).runSuspending() }
    private fun StandingOrderFormViewModel.dates() = listOf(startDateInput.valueText.readCurrent()?.text, endDatePickerModel.valueText.readCurrent()?.text)

    @Test
    fun theStartAndEndPickersEachSetTheirOwnDate() {
        val form = loadedAndFilled()
        // new orders start tomorrow (the day unpadded), with no end date; the end date picker opens only while its switch is on
        assertEquals(listOf("5.05.2026", "Bezterminowo"), form.dates())
        assertTrue(runCatching { presenter.endDatePicker() }.exceptionOrNull() is IllegalStateException)
        form.switchEndDateOn()

        presenter.startDatePicker().pick(LocalDate(2026, 6, 10))
        assertEquals(listOf("10.06.2026", "Bezterminowo"), form.dates())
        presenter.endDatePicker().pick(LocalDate(2026, 12, 10))
        assertEquals(listOf("10.06.2026", "10.12.2026"), form.dates())
    }

    @Test
    fun anEndDateNotAfterTheStartIsRefusedOnItsFieldBeforeTheBankCheck() {
        val form = loadedAndFilled()
        form.switchEndDateOn()
        presenter.startDatePicker().pick(LocalDate(2026, 6, 10))
        presenter.endDatePicker().pick(LocalDate(2026, 6, 10))

        val refused = runCatching { runBlocking { presenter.getEndDateState().runSuspending() } }.exceptionOrNull()
        // the guarded task hands the form's refusal on as the cause of its retry
        assertTrue(refused?.cause is PresentationException)
        assertEquals(Translations.StandingOrderTranslations.create.validationErrors.getEndDate().text,
            (form.endDatePickerModel.errorMessage.readCurrent() as RichText?)?.text)
        assertEquals(listOf(null, null), listOf(form.recipientModel.accountNumber.error.readCurrent(), form.amountInput.input.error.readCurrent()))
        assertTrue(checked.isEmpty())
    }
}
