/*
 * Calls TransferRequestPhoneListConfig.mapPhones directly and checks the list it builds. The
 * header lambda receives the number of sources. Each source then gets one BackgroundedItem row
 * whose delete TextAction and swipe background both hold a SelectItem of that same source, with a
 * warning badge. With no sources, the list is just what the empty lambda returns.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.request

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestAction
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource
import pl.dorlelor.square.app.integration.PhoneNumberParserImpl
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.BackgroundedItem
import pl.dorlelor.square.app.widget.lists.option.InitialsOptionItem
import pl.dorlelor.square.lib.translations.Translations.BlikTranslations

/** BLIK transfer request: the chosen recipients become the request's phone list (a header, then one row each) whose delete button and swipe badge both name that recipient. */
class TransferRequestPhoneListConfigTest {

    @Before
    fun joinAsTheContainerDoes() {
        NotificationProvider.INSTANCE = PhoneNumberParserImpl()
    }

    /**
     * The source reports isAllowed as false, and every row built from it is expected to show the
     * WARNING indicator.
     */
    private class Source(private val phone: PhoneRecipient) : TransferRequestSource {
        override fun getPhone() = phone
        override fun isAllowed() = false
    }

    @Test
    fun recipientsGiveAHeaderAndDeletableRows() {
        val anna = Source(PhoneRecipient(name = "Anna Nowak", phoneNumberPlain = "500600700"))
        // The second source has no name. Neither number has a prefix.
        val jan = Source(PhoneRecipient(phoneNumberPlain = "600700800"))
        // The header lambda receives the count, which makes "odbiorcy: 2" for two sources. The
        // empty lambda is not used when there are sources.
        val list = TransferRequestPhoneListConfig.mapPhones(listOf(anna, jan), { "odbiorcy: $it" }, { listOf("brak") })
        assertEquals("odbiorcy: 2", list[0])
        // One header plus one row per source gives 3 items.
        assertEquals(3, list.size)
        // Rows start at index 1 because index 0 is the header, and they keep the order of the
        // sources.
        listOf(anna, jan).forEachIndexed { i, source ->
            val row = list[i + 1] as BackgroundedItem
            val delete = (row.foregroundItem as InitialsOptionItem).second as TextAction
            assertEquals(BlikTranslations.transferCommon.getRecipientsList().getItem().buttonDelete.text, delete.text.text)
            // assertSame checks that the delete action carries the very source object, not an
            // equal copy.
            assertSame(source, (delete.action as TransferRequestAction.SelectItem).item)
            assertSame(source, (row.background?.id as TransferRequestAction.SelectItem).item)
            assertEquals(BackgroundedItem.BadgeContent.IndicatorType.WARNING, row.background?.backgroundIndicator)
        }
        // With no sources there is no header; the result is exactly the empty lambda's list.
        assertEquals(listOf("brak"), TransferRequestPhoneListConfig.mapPhones(emptyList(), { "odbiorcy" }, { listOf("brak") }))
    }
}
