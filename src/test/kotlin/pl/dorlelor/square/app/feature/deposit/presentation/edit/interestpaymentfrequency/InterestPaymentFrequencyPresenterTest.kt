/*
 * Checks InterestPaymentFrequencyPresenter's form: which frequency and day it opens with, and
 * which DepositEditRequest a save sends. open builds the details, runs the title action to obtain
 * the form, and only then stacks the lifecycle. save runs the description action and turns a throw
 * into a failed Result. The pickers' collectors start on a background scope a moment after
 * stacking, so picks are repeated in polling loops bounded by withTimeoutOrNull. A timed-out loop
 * returns null without failing and leaves the later assertions to catch the fault.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.deposit.create.usecase.DepositEditUseCase
import pl.dorlelor.square.app.feature.deposit.domain.Deposit
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails.InterestPayments
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest
import pl.dorlelor.square.app.feature.deposit.repository.DepositRepository
import pl.dorlelor.square.app.widget.PickerWidget

/** Deposit interest payment frequency edit, built as AppComponent builds it: what opens preselected, and the edit request a save sends. */
class InterestPaymentFrequencyPresenterTest {
    /**
     * Each edit as the deposit id paired with its request, in call order.
     */
    private val sent = mutableListOf<Pair<String, DepositEditRequest>>()
    /**
     * Only editDeposit is faked; it records the call and returns a completed result with no
     * payload.
     */
    private val repository = object : DepositRepository by stub() {
        override suspend fun editDeposit(id: String, depositEditRequest: DepositEditRequest) =
            ConfirmationResult.CompletedResult(null).also { sent += id to depositEditRequest }
    }
    private val results = RecordingResults()
    private var presenter: InterestPaymentFrequencyPresenter? = null
    @After fun leaveTheStack() { presenter?.lifecycle?.setStacked(false) }

    private fun open(payments: InterestPayments?, day: Int?): InterestPaymentFrequencyForm {
        val details = DepositDetails(id = "D7", productName = "Lokata", permittedOperations = PermittedOperations(emptyList()),
            status = Deposit.DepositStatus.ACTIVE, availableFunds = Money.ofStrings("1", "PLN"), proposals = emptyList(),
            interestPayments = payments, interestPaymentsDay = day, balance = Money.ofStrings("1000", "PLN"), interestValue = 2.5)
        // The mapper ignores both arguments and always returns results' mapper, so completions
        // land in results.completed.
        val screen = InterestPaymentFrequencyPresenter(details, DepositEditUseCase(repository, stub())) { _, _ -> results.mapper() }
        presenter = screen
        // The title's suspending action yields the form; the cast fails the test at once if it
        // returns anything else.
        val form = runBlocking { screen.title.runSuspending() } as InterestPaymentFrequencyForm
        screen.lifecycle.setStacked(true)
        return form
    }

    /**
     * runCatching keeps a throwing save from ending the test, so a test can assert that saving
     * failed.
     */
    private fun save() = runCatching { runBlocking { presenter!!.description.runSuspending() } }

    /** A tap reaches the pickers once their collectors listen (on a background scope): tap until the pick lands. */
    private fun PickerWidget.pick(item: Any) = runBlocking { withTimeoutOrNull(3000) {
        // Compares against the picker's current pick and taps again every 10 ms; if the pick never
        // lands within 3000 ms the loop simply stops.
        while (currentlyPicked.current != item) { picked(item); delay(10) }
    } }

    @Test
    fun depositWithoutFrequencyOrDayOpensWithNothingPickedAndSavesNothing() {
        val form = open(null, null)
        assertNull(form.frequencyPickerModel.currentlyPicked.current)
        assertNull(form.dayPickerModel.currentlyPicked.current)
        // With neither frequency nor day picked, the save throws and nothing reaches the
        // repository or the results.
        assertTrue(save().isFailure)
        assertTrue(sent.isEmpty() && results.completed.isEmpty())
    }

    @Test
    fun pickingAFixedDayAndSavingSendsTheEdit() {
        val form = open(null, null)
        form.frequencyPickerModel.pick(InterestPayments.FIXED_DAY)
        // the day picker follows the frequency on its own collector, which may clear a day picked before it ran
        runBlocking { withTimeoutOrNull(3000) { while (true) { form.dayPickerModel.pick(IntValue(15)); if (save().isSuccess) break; delay(10) } } }
        // The frequency goes out as its enum name and the day as a plain number; only one edit was
        // sent, because the loop stops at the first save that succeeds.
        assertEquals(listOf("D7" to DepositEditRequest(interestPayments = "FIXED_DAY", interestPaymentsDay = 15)), sent)
        assertEquals(1, results.completed.size)
    }

    @Test
    fun lastDayOfMonthDisablesAndDropsTheDay() {
        // Opening with a frequency and a day preselects both pickers from the deposit details.
        val form = open(InterestPayments.FIXED_DAY, 10)
        assertEquals(InterestPayments.FIXED_DAY, form.frequencyPickerModel.currentlyPicked.current)
        assertEquals(IntValue(10), form.dayPickerModel.currentlyPicked.current)
        // The day picker follows the frequency's picks on its own collector, which listens a moment after the form is
        // stacked: a pick before that goes unseen by it, so the frequency is picked again until the day follows.
        runBlocking { withTimeoutOrNull(3000) {
            // Picking FIXED_DAY and then LAST_DAY_OF_MONTH in each round makes a real change of
            // pick, so a collector that starts late still sees the switch to the last day.
            while (form.dayPickerModel.isEnabled.current || form.dayPickerModel.currentlyPicked.current != null) {
                form.frequencyPickerModel.pick(InterestPayments.FIXED_DAY)
                form.frequencyPickerModel.pick(InterestPayments.LAST_DAY_OF_MONTH)
                delay(50)
            }
        } }
        assertFalse(form.dayPickerModel.isEnabled.current)
        assertNull(form.dayPickerModel.currentlyPicked.current)
        assertTrue(save().isSuccess)
        // With the last day of the month chosen, the request carries no day at all.
        assertEquals(listOf("D7" to DepositEditRequest(interestPayments = "LAST_DAY_OF_MONTH")), sent)
    }
}
