/*
 * Builds both highways settings edit presenters. Their shared repository records what each
 * overridden call submits, and a PassThroughOperation records each authorized action.
 * AccountEditPresenter gets a two-account listing and the linked number; HighwayEditPresenter
 * starts from ACTIVE. Each test loads the form, takes confirm and cancel from its buttons and
 * checks that cancel gives Idle. It then runs the ConfirmEdition task to see what reached the
 * repository and which action was authorized. The status edit stacks its lifecycle after an
 * unchanged status proves Idle, then taps the inactive entry until confirm yields ConfirmEdition.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings.edit

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction.HighwaysAction
import pl.dorlelor.square.app.feature.authorization.presentation.PassThroughOperation
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.feature.highways.repository.HighwaysFullRepository
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/** Highways settings edit, built as AppComponent builds it: the form's confirm button submits the edit as an authorized operation (the linked account; turning the service off), cancel stays idle. */
class HighwaySettingsEditTest {
    /**
     * Everything submitted, in order: an account for fetchProduct and the string "turn off" for
     * fetchSummary.
     */
    private val sent = mutableListOf<Any>()
    private val repository = object : HighwaysFullRepository by stub() {
        // Records the account it is given and completes with null.
        override suspend fun fetchProduct(baseProduct: BaseProduct) = ConfirmationResult.CompletedResult(null).also { sent += baseProduct }
        override suspend fun fetchSummary() = ConfirmationResult.CompletedResult(null).also { sent += "turn off" }
    }
    /**
     * Records the actions it authorizes, read back through authorized.
     */
    private val operation = PassThroughOperation()
    /**
     * One recorder for both presenters; completed counts finished operations.
     */
    private val results = RecordingResults()
    private val statusEdit = HighwayEditPresenter(HighwayStatus.ACTIVE, repository, operation) { results.mapper() }
    /**
     * Unstacks the status edit's lifecycle after each test, including the test that never stacks
     * it.
     */
    @After fun leaveTheStack() = statusEdit.lifecycle.setStacked(false)

    /**
     * Casts to ConfirmEdition and runs its task; the cast throws for Idle.
     */
    private fun submit(result: EditResult) = runBlocking { (result as EditResult.ConfirmEdition).result.runSuspending() }

    @Test
    fun confirmSubmitsTheLinkedAccountAndCancelStaysIdle() {
        // The account whose number the presenter is given.
        val linked = BaseProduct("100", "Konto 100", accountNumber = AccountNumber("PL", "61109000140000001001234567"), availableBalance = Money.ofStrings("1", "PLN"))
        val other = BaseProduct("200", "Konto 200", accountNumber = AccountNumber("PL", "61109000140000002001234567"), availableBalance = Money.ofStrings("1", "PLN"))
        // Lists the other account first, so the submit must match the account by number rather
        // than by position.
        val listing = object : BillingsAndFeeStatementsApi by stub() { override suspend fun loadPreferences() = Listing(listOf(other, linked)) }
        val presenter = AccountEditPresenter(linked.accountNumber, repository, listing, operation) { results.mapper() }
        // Loading yields an EditForm whose two buttons are confirm, then cancel.
        val (confirm, cancel) = (runBlocking { presenter.task.runSuspending() } as EditForm).buttons.items
        // Cancel returns Idle and submits nothing.
        assertSame(EditResult.Idle, presenter.createResult(cancel.action))
        submit(presenter.createResult(confirm.action))
        // The linked account, not the first one listed, is submitted once.
        assertEquals(listOf<Any>(linked), sent)
        // The account submit is authorized as VehicleAction.Cancel.
        assertEquals(listOf(HighwaysAction.VehicleAction.Cancel), operation.authorized)
        // Exactly one operation completed.
        assertEquals(1, results.completed.size)
    }

    @Test
    fun confirmAfterPickingInactiveTurnsTheServiceOff() {
        // The status form loads as a SelectionSection.
        val form = runBlocking { statusEdit.task.runSuspending() } as SelectionSection
        val (confirm, cancel) = form.buttons.items
        // the still active status is no change to submit
        assertSame(EditResult.Idle, statusEdit.createResult(confirm.action))
        // Stacked only now, after the Idle check.
        statusEdit.lifecycle.setStacked(true)
        // The second selection entry is the inactive status toggle.
        val inactive = (form.selection[1] as ListEntry.ValueEntry).value as ToggleItem
        // a tap reaches the form once its collectors listen (on a background scope): tap until the pick lands,
        // reading the form only between taps (mid-switch neither status is picked)
        val picked = runBlocking { withTimeoutOrNull(3000) {
            // Stays null until confirm yields a result.
            var result: EditResult? = null
            while (result !is EditResult.ConfirmEdition) {
                // Toggles only while unchecked, so a pick that has landed is not switched back.
                if (!inactive.isChecked.current) inactive.toggle()
                // Gives the background collectors time to see the tap.
                delay(10)
                // runCatching turns a throwing createResult into null, so the loop taps again.
                result = runCatching { statusEdit.createResult(confirm.action) }.getOrNull()
            }
            // Null if three seconds pass; picked!! below then throws.
            result
        } }
        // Cancel still returns Idle after a pick.
        assertSame(EditResult.Idle, statusEdit.createResult(cancel.action))
        // Creating ConfirmEdition sends nothing; only running its task does.
        assertTrue(sent.isEmpty())
        submit(picked!!)
        // Only the turn-off call was made.
        assertEquals(listOf<Any>("turn off"), sent)
        // The status submit is authorized as VehicleAction.Confirm.
        assertEquals(listOf(HighwaysAction.VehicleAction.Confirm), operation.authorized)
    }
}
