/*
 * Calls PhoneBlacklistMapper.mapPhoneNumbers on a bare PhoneBlacklistForm with two hand-made
 * TransferRequestSource values, then with none, and checks the rows produced.
 * NotificationProvider.INSTANCE is a global that the test sets to a PhoneNumberParserImpl before
 * each test.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.presentation.mapper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.EditAction
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.presentation.form.PhoneBlacklistForm
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource
import pl.dorlelor.square.app.integration.PhoneNumberParserImpl
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.BackgroundedItem
import pl.dorlelor.square.app.widget.lists.option.CounterOptionItem
import pl.dorlelor.square.app.widget.lists.option.InitialsOptionItem

/** BLIK blocked numbers: a counter row, then one row per number whose delete button and swipe both remove it; no numbers shows the form's own header and text. */
class PhoneBlacklistMapperTest {

    @Before
    fun joinAsTheContainerDoes() {
        // The assignment is global and is repeated before every test, so test order does not
        // matter.
        NotificationProvider.INSTANCE = PhoneNumberParserImpl()
    }

    /**
     * A minimal source that returns the given phone and reports it as allowed.
     */
    private fun source(phone: PhoneRecipient) = object : TransferRequestSource {
        override fun getPhone() = phone
        override fun isAllowed() = true
    }

    @Test
    fun blockedNumbersBecomeRemovableRowsUnderTheirCount() {
        // as PhoneBlacklistFormPresenter joins them
        val form = PhoneBlacklistForm(Lifecycle.create())
        val mapper = PhoneBlacklistMapper(form)
        val anna = source(PhoneRecipient(name = "Anna Nowak", phoneNumberPlain = "500600700"))
        // A number with no name, next to a named one.
        val unknown = source(PhoneRecipient(phoneNumberPlain = "600700800"))

        val rows = mapper.mapPhoneNumbers(listOf(anna, unknown))
        // Two sources give three rows: a counter reading "(2)" whose button clears all, then one
        // row per number in input order.
        assertEquals(3, rows.size)
        assertEquals("(2)", (rows[0] as CounterOptionItem).counter.text)
        assertEquals(EditAction.ClearAll, (rows[0] as CounterOptionItem).button?.action)
        listOf(anna, unknown).forEachIndexed { i, source ->
            val row = rows[i + 1] as BackgroundedItem
            val item = row.foregroundItem as InitialsOptionItem
            // Test tags use the zero-based position of the number, not its row index.
            assertEquals("blik.blocked_phones_phone_$i", (item.item as MultiTextItem).testTag)
            // The delete button action and the swipe background id are equal RemovePhoneFromList
            // actions for that source, so either one removes it.
            assertEquals(EditAction.RemovePhoneFromList(source), (item.second as TextAction).action)
            assertEquals(EditAction.RemovePhoneFromList(source), row.background?.id)
            assertEquals(BackgroundedItem.BadgeContent.IndicatorType.WARNING, row.background?.backgroundIndicator)
        }
        // A named recipient is titled by its name.
        assertEquals("Anna Nowak", ((rows[1] as BackgroundedItem).foregroundItem as InitialsOptionItem).item.let { (it as MultiTextItem).title?.text })

        // With no numbers, the first two rows are the form's own header and row objects (checked
        // by identity), and nothing else follows.
        val empty = mapper.mapPhoneNumbers(emptyList())
        assertSame(form.header, empty[0])
        assertSame(form.row, empty[1])
        assertEquals(2, empty.size)
    }
}
