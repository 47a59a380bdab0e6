/*
 * Builds a ReceivedTransferDetailPresenter on one fixed received request, varying only the
 * sender's phone and the permitted operations, and reads the current content and buttons lists of
 * its state. The contacts hold one entry whose number is written with spaces, so matching it
 * against the request's digits shows numbers are compared after parsing. Rows and buttons are read
 * by position. A button that isn't permitted is a null at its index rather than a shorter list.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.form

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferRequestStatus
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedDetailItem
import pl.dorlelor.square.app.feature.contacts.PhoneContact
import pl.dorlelor.square.app.feature.contacts.PhoneContactList
import pl.dorlelor.square.app.integration.PhoneNumberParserImpl
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

/** The received BLIK request's detail screen: rows from the request and the phone's contacts, accept/reject as the request permits. */
class ReceivedTransferDetailPresenterTest {

    /**
     * Parsing goes through PhoneNumberParserImpl, installed before each test.
     */
    @Before fun phoneNumbersAsTheAppParsesThem() { NotificationProvider.INSTANCE = PhoneNumberParserImpl() }

    private val contacts = PhoneContactList(listOf(PhoneContact("Anna Nowak", null, listOf("600 100 200"))), truncated = false)

    /**
     * The status is the enum's first value; only the phone and the permitted actions vary.
     */
    private fun screen(phone: String, vararg permitted: ActionType) = ReceivedTransferDetailPresenter(
        Lifecycle.create(), BlikReceivedTransferDetailsResponse(
            id = "r-7", phone = PhoneNumber("+48", phone), senderName = "Jan Kowalski", title = "Obiad",
            amount = Money.of("45.50", Currency.pln()), status = BlikReceivedTransferRequestStatus.values().first(),
            dateExpired = LocalDate(2026, 3, 9), dateReceived = LocalDate(2026, 3, 2),
            permittedOperations = PermittedOperations(permitted.toList()),
        ), stub(), contacts, contactsAvailable = true,
    ).state

    /**
     * Returns the content rows first and the buttons second, both read as they are at that moment.
     */
    private fun rowsOf(phone: String, vararg permitted: ActionType) = screen(phone, *permitted).let { s ->
        Pair(s.content.items.current as List<*>, s.buttons.items.current as List<*>)
    }

    @Test
    fun aRequestFromAContactShowsTheContactAndBothButtonsLeadToConfirmAndReject() {
        val (rows, buttons) = rowsOf("600100200", ActionType.ACCEPT, ActionType.REJECT)
        // A sender found in contacts gets the BrandIcon notice.
        assertTrue((rows[1] as BorderedTextItem).borderedText is IconStyle.BrandIcon)
        assertEquals("Jan Kowalski", (rows[2] as MultiTitleRow).title.text)
        // The sender name from the request comes first, then the contact's name, then the number
        // with +48 and groups of three.
        assertEquals("Anna Nowak", (rows[3] as MultiTitleRow).title.text)
        assertEquals("+48 600 100 200", (rows[4] as MultiTitleRow).title.text)
        // With both actions permitted, the first button carries Back and the second Close.
        assertEquals(2, buttons.size)
        assertEquals(ReceivedDetailItem.Back, (buttons[0] as Button).action)
        assertEquals(ReceivedDetailItem.Close, (buttons[1] as Button).action)
    }

    @Test
    fun anUnknownNumberHidesTheContactRowAndOnlyThePermittedButtonIsOffered() {
        val (rows, buttons) = rowsOf("700800900", ActionType.REJECT)
        // An unknown sender gets the OrangeIcon notice.
        assertTrue((rows[1] as BorderedTextItem).borderedText is IconStyle.OrangeIcon)
        // With no contact row, the number is at index 3.
        assertEquals("+48 700 800 900", (rows[3] as MultiTitleRow).title.text)
        // Without ACCEPT the first slot is null, while REJECT keeps the second.
        assertNull(buttons[0])
        assertEquals(ReceivedDetailItem.Close, (buttons[1] as Button).action)
        // With nothing permitted, every button slot is null.
        assertNull(rowsOf("700800900").second.filterNotNull().firstOrNull())
    }
}
