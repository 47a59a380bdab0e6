package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.contacts.PhoneWithStatus
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.RecipientsState
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper.ModeParams
import pl.dorlelor.square.app.integration.CollatorComparator
import pl.dorlelor.square.app.integration.PhoneNumberParserImpl
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.CheckboxOptionItem

/** The phone multi picker (receipt sharing), as AppComponent builds it: a ticked contact is handed back on confirm and counted in the title; the own phone, the popular recipients and the rest land in their own sections; without the contacts permission the picker shows its hint. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MultiPickerPresenterTest {
    @Before fun joinAsTheContainerDoes() { NotificationProvider.INSTANCE = PhoneNumberParserImpl() }

    private val anna = Recipient.Details(Recipient.Type.DOMESTIC, "Anna Nowak", null, null, AccountNumber("PL", "61109010140000071219812874"),
        PhoneNumber("+48", "500600700"), null, null, null, null, null, false, null, "r1")
    // a fresh state for each load: the load writes the permission answer into it
    private val state get() = RecipientsState(listOf(anna), emptyList(), listOf(PhoneWithStatus("Jan Kowal", null, "600700800", null)), false,
        RecipientsState.UserPhone("Ewa", "700800900"))
    private val picked = mutableListOf<List<PhoneRecipient>>()
    private val shown = mutableListOf<MultiPickerPresenter>()
    @After fun leaveTheScreen() = shown.forEach { it.lifecycle.setVisible(false); it.lifecycle.setStacked(false) }
    private fun presenter(granted: Boolean) = MultiPickerPresenter(ModeParams(PhoneSelection.ReceiptSharePicker(5, emptyList())), { state }, { picked += it },
        object : AppPermissionObserver by stub() { override suspend fun fetchRequestState(permission: AppPermission) = granted },
        stub(), CollatorComparator(ApplicationProvider.getApplicationContext())).also { shown += it }

    private fun MultiPickerPresenter.load() = runBlocking { loadTask.runSuspending() } as PickerContent
    private val Any?.rows get() = (this as PickerContent.Layout.RecipientsInfo.RecipientsList).recipients.map { it as CheckboxOptionItem }
    /** A row's number: its last text line. */
    private val CheckboxOptionItem.number get() = (item as MultiTextItem).let { listOfNotNull(it.title?.text, it.title2?.text) }.last()

    @Test
    fun aTickedContactIsHandedBackOnConfirmAndCountedInTheTitle() {
        val presenter = presenter(granted = true)
        val jan = presenter.load().content.recipients.allRecipients.current.rows.single()
        assertEquals("0/5", presenter.initialState.current)
        presenter.lifecycle.setStacked(true)
        presenter.lifecycle.setVisible(true)
        // the row's clicks are taken on a background scope: tap until the tick lands, then wait for the title
        runBlocking { withTimeoutOrNull(3_000) { while (!jan.checkbox.isChecked.current) { jan.checkbox.toggle(); delay(50) } } }
        runBlocking { withTimeoutOrNull(3_000) { while (presenter.initialState.current != "1/5") delay(10) } }
        assertEquals("1/5", presenter.initialState.current)

        assertEquals(PickerResult.Proceed, presenter.handle(PickerEvent.ConfirmEvent))
        assertEquals(listOf("Jan Kowal"), picked.single().map { it.name })
    }

    /** Fault: the own phone row and the two recipient sections were written into each other's holders. */
    @Test
    fun theOwnPhoneAndTheRecipientsLandInTheirOwnSections() {
        val sections = presenter(granted = true).load().content.recipients
        assertEquals("+48 700 800 900", (sections.myself.current as CheckboxOptionItem).number)
        assertEquals(listOf("+48 500 600 700"), sections.recentRecipients.current.rows.map { it.number })
        assertEquals(listOf("+48 600 700 800"), sections.allRecipients.current.rows.map { it.number })
    }

    /** Fault: the contacts-permission answer was thrown away, so the hint never showed. */
    @Test
    fun withoutTheContactsPermissionThePickerShowsItsHint() {
        assertNull(presenter(granted = true).load().content.header.recipientsList)
        assertNotNull(presenter(granted = false).load().content.header.recipientsList)
    }
}
