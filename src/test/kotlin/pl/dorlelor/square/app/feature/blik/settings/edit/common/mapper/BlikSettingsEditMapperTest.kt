/*
 * Builds the BLIK settings edit forms directly and reads their formState. The lifecycle's stack
 * scope runs on Dispatchers.Unconfined, so collectors started in it run at once in the calling
 * thread. Each test constructs a form and then calls setActive(true) before reading any rows. The
 * service status form is also submitted against an API stub that records every status it is asked
 * to update.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.common.mapper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.authorization.presentation.PassThroughOperation
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse.PinStatus
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse.ServiceStatus
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.settings.edit.common.EditAction
import pl.dorlelor.square.app.feature.blik.settings.edit.common.EditParams
import pl.dorlelor.square.app.feature.blik.settings.edit.common.form.PinStatusForm
import pl.dorlelor.square.app.feature.blik.settings.edit.common.form.ServiceStatusForm
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.selection.CheckboxRow

/** BLIK settings edit: the incoming requests option rows (the current status checked), a tap on another checking it alone, and confirm sending the status tapped. */
class BlikSettingsEditMapperTest {
    // the edit screen on the stack, its collectors started at once (unconfined)
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * Every Lifecycle member goes to a fresh Lifecycle.create() except onStack, which returns the
     * test's holder, so the test decides when the stack scope is active.
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() { override val onStack get() = this@BlikSettingsEditMapperTest.onStack }
    /**
     * Deactivating after each test leaves no collectors of the form running into the next test.
     */
    @After fun leaveTheStack() = onStack.setActive(false)

    @Test
    fun theTappedStatusIsTheOneSent() {
        val sent = mutableListOf<ServiceStatus>()
        val blik = object : BlikApiService by stub() {
            // Records the status and completes with Unit, so submitForm sees a completed result.
            override suspend fun updateServiceStatus(status: ServiceStatus) = ConfirmationResult.CompletedResult(Unit).also { sent += status }
        }
        val results = RecordingResults()
        // as EditViewModel builds the form for the incoming requests edit
        val form = ServiceStatusForm(lifecycle, EditParams.EditType.IncomingRequests(ServiceStatus.ACTIVE), blik, { results.mapper() }, PassThroughOperation())
        // Activation comes after construction and before formState is read, matching the screen
        // going onto the stack.
        onStack.setActive(true)
        val model = form.formState

        // With ACTIVE as the current status, the rows are "Włącz" then "Wyłącz", and only the
        // first is checked.
        val rows = model.sections.items.filterIsInstance<CheckboxRow>()
        val boxes = rows.map { it.value as ToggleSwitchItem }
        assertEquals(2, rows.size)
        assertEquals(listOf("Włącz", "Wyłącz"), rows.map { (it.item as MultiTextItem).title?.text })
        assertEquals(listOf(true, false), boxes.map { it.isChecked.current })
        // Toggling the second box also unchecks the first, so the rows behave as a single choice.
        boxes[1].toggle()
        assertEquals(listOf(false, true), boxes.map { it.isChecked.current })

        // withTimeout makes a hanging submit fail after three seconds instead of blocking the test
        // run.
        runBlocking { withTimeout(3000) { form.submitForm() } }
        // The tapped second option, not the initial ACTIVE, is the one status sent.
        assertEquals(listOf(ServiceStatus.INACTIVE), sent)
        // The form's buttons are Save then Close.
        assertEquals(listOf(EditAction.SaveAction, EditAction.CloseAction), model.buttons.items.map { (it as Button).action })
    }

    @Test
    fun paymentConfirmationRowsAreLabelledByStatusUnderTheCurrentStatusDescription() {
        // as EditViewModel builds the form for the payment confirmation edit
        val form = PinStatusForm(lifecycle, EditParams.EditType.PaymentsConfirmation(PinStatus.DISABLED), { RecordingResults().mapper() }, PassThroughOperation(), stub())
        onStack.setActive(true)
        // The second item is the description row of the current status.
        val items = form.formState.sections.items
        // the description tells what the current status means
        assertEquals(true, (items[1] as SecondaryTextRow).text.current.text.startsWith("Potwierdź bez PIN-u"))
        // With DISABLED as the current status, the rows are "Z PIN-em" then "Bez PIN-u", and the
        // second is checked.
        val rows = items.filterIsInstance<CheckboxRow>()
        assertEquals(listOf("Z PIN-em", "Bez PIN-u"), rows.map { (it.item as MultiTextItem).title?.text })
        assertEquals(listOf(false, true), rows.map { (it.value as ToggleSwitchItem).isChecked.current })
    }
}
