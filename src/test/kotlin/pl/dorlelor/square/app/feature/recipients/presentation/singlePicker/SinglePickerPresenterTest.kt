/*
 * Tests SinglePickerPresenter against a repository stub that records the action type passed to
 * getDefinedRecipients. Its StringDistance is a Polish, primary-strength collator. The presenter
 * gets the second recipient as its excluded list and FOREIGN_TRANSFER as its filter. model() runs
 * the title task and casts its result to the picker model. The disabled-picker case checks one
 * load with the filter, a single listed recipient, no search or hint, and that a pick returns
 * Dismiss and is handed back. The phone-picker case checks that no load happens and that the hint
 * shows.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.singlePicker

import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.StringDistance
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository

/** Recipient single picker (as SinglePickerPresentationFactory builds it): the defined recipients are loaded with the filter, the excluded ones left out, and a picked one is handed back; a phone picker without contacts permission and recipients shows the full-screen hint. */
class SinglePickerPresenterTest {
    /**
     * The id is appended as the last account digit, giving each recipient a distinct 26-digit
     * number, and it is also used as the recipient id.
     */
    private fun details(id: String, name: String) = Recipient.Details(Recipient.Type.DOMESTIC, name, null, null,
        AccountNumber("PL", "6110901014000007121981287$id"), null, null, null, null, null, null, false, null, id)
    private val zofia = details("1", "Zofia Kowal")
    private val anna = details("2", "Anna Nowak")
    private val all = DefinedRecipientsDetails(listOf(zofia, anna), permittedOperations = PermittedOperations.empty)

    private val filters = mutableListOf<ActionType?>()
    private val repository = object : RecipientRepository by stub() {
        // Returns the same two-recipient list whatever the filter is, and records the filter it
        // was given.
        override suspend fun getDefinedRecipients(actionType: ActionType?) = all.also { filters += actionType }
    }
    // the device's collator, as the app's comparator
    private val collator = object : StringDistance {
        // With PRIMARY strength, strings that differ only in case or accents compare as 0.
        // Otherwise compare gives a negative or positive order.
        override fun distance(source: String?, target: String?) =
            Collator.getInstance(Locale("pl")).apply { strength = Collator.PRIMARY }.compare(source, target)
    }
    private val picked = mutableListOf<RecipientDetails>()
    /**
     * The first argument is the excluded list, holding the second recipient. The mode lambda
     * always returns the given state, and each pick is appended to picked.
     */
    private fun presenter(mode: RecipientPickerState) = SinglePickerPresenter(listOf(anna), ActionType.FOREIGN_TRANSFER, repository,
        { mode }, { picked += it }, stub(), collator)
    /**
     * The cast throws if the title task yields anything other than a RecipientSinglePickerModel.
     */
    private fun SinglePickerPresenter.model() = runBlocking { title.runSuspending() } as RecipientSinglePickerModel

    @Test
    fun theFilteredRecipientsAreListedWithoutTheExcludedAndAPickIsHandedBack() {
        val presenter = presenter(RecipientPickerState.DisabledPicker)
        val model = presenter.model()
        assertEquals(listOf<ActionType?>(ActionType.FOREIGN_TRANSFER), filters)
        // Two recipients are loaded and one is excluded, leaving one listed.
        assertEquals(1, model.recipientList.current.definedRecipients.size)
        assertNull(model.searchInput)
        assertNull(model.fullScreenInfotip)

        // assertSame holds because Dismiss is a single object instance.
        assertSame(SinglePickerAction.Dismiss, presenter.create(zofia))
        assertEquals(listOf<RecipientDetails>(zofia), picked)
    }

    @Test
    fun aPhonePickerWithoutPermissionOrRecipientsShowsTheFullScreenHint() {
        val none = DefinedRecipientsDetails(emptyList(), permittedOperations = PermittedOperations.empty)
        // The test's name reads the false as the missing contacts permission. The state carries an
        // empty recipients list of its own.
        val model = presenter(RecipientPickerState.BlikPhonePicker(false, emptyList(), none)).model()
        // No filter is recorded, so this mode did not call getDefinedRecipients.
        assertEquals(emptyList<ActionType?>(), filters)
        assertNotNull(model.fullScreenInfotip)
        assertEquals(0, model.recipientList.current.definedRecipients.size)
    }
}
