/*
 * Calls ReceiptFormFactory's two builders directly and inspects the LabelsInitialsListItem in
 * front of each returned row. The same input state is passed to every call and checked by
 * identity, and the shared parser is installed before each test.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.form

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestAction
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.chain.ReceiptChainItem.RecipientItem
import pl.dorlelor.square.app.integration.PhoneNumberParserImpl
import pl.dorlelor.square.app.widget.InitialsBadgeModel.InitialsBadgeStyle
import pl.dorlelor.square.app.widget.lists.option.LabelsInitialsListItem

/** BLIK receipt share: each phone entry becomes a form row (through PhoneListMapper) titled by the contact, or by the number when it has no name. */
class ReceiptFormFactoryTest {

    private val input = FlowFactory.stateOf("")

    @Before
    fun joinAsTheContainerDoes() {
        NotificationProvider.INSTANCE = PhoneNumberParserImpl()
    }

    @Test
    fun phoneEntriesGiveRowsTitledByTheirNames() {
        // A named recipient flagged as new.
        val anna = RecipientItem.Normal(PhoneRecipient(name = "Anna Nowak", phoneNumberPlain = "500600700"), showIsNewIndicator = true)
        val row = ReceiptFormFactory.buildDefaultForm(anna, input)
        val form = row.foregroundItem as LabelsInitialsListItem
        assertEquals("Anna Nowak", form.labels.title?.text)
        assertEquals(anna.phone.formattedNumber, form.labels.description?.text)
        // The initials are the first letters of the name's two words.
        assertEquals("AN", form.initials.initials.text)
        // The new flag gives the highlighted badge.
        assertEquals(InitialsBadgeStyle.Highlighted, form.initials.type)
        assertSame(input, form.input)
        // The button's action and the swipe background's id carry the same item, so both lead to
        // the same SelectItem.
        assertSame(anna, (form.button?.action as TransferRequestAction.SelectItem).item)
        assertSame(anna, (row.background?.id as TransferRequestAction.SelectItem).item)

        // A recipient with no name that is not flagged as new.
        val unnamed = RecipientItem.Normal(PhoneRecipient(phoneNumberPlain = "500600701"), showIsNewIndicator = false)
        val numberRow = ReceiptFormFactory.buildDefaultForm(unnamed, input).foregroundItem as LabelsInitialsListItem
        // The formatted number moves to the title, the description is left null and the badge
        // style is normal.
        assertEquals(unnamed.phone.formattedNumber, numberRow.labels.title?.text)
        assertEquals(null, numberRow.labels.description)
        assertEquals(InitialsBadgeStyle.Normal, numberRow.initials.type)
    }

    @Test
    fun ownPhoneFormTakesItsBadgeFromThePhoneName() {
        // An own-phone entry goes through buildOwnPhoneForm instead.
        val own = RecipientItem.Own(PhoneRecipient(name = "Jan Kowalski", phoneNumberPlain = "600700800"), showIsNewIndicator = true)
        val form = ReceiptFormFactory.buildOwnPhoneForm(own, input).foregroundItem as LabelsInitialsListItem
        assertEquals("Jan Kowalski", form.labels.title?.text)
        assertEquals("JK", form.initials.initials.text)
        // The own-phone row is told apart by its labels' test tag.
        assertEquals("blik.receipt_share.own_phone", form.labels.testTag)
    }
}
