/*
 * Tests RecipientItemMapper under Robolectric, with a CollatorComparator built from the
 * application context and the phone parser installed before each test. buildRecipientSection is
 * checked on three normal entries, one of them unnamed. The checks cover the header title, one
 * checkbox row per entry ticked from its row state, the unnamed row placed last, and null for an
 * empty list. buildOwnPhoneItem is checked for its test tag, its formatted number with the country
 * prefix, and its tick.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection.PhoneEntry
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.bridge.RecipientRowState
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.integration.CollatorComparator
import pl.dorlelor.square.app.integration.PhoneNumberParserImpl
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.CheckboxOptionItem

/** Recipients multi-picker rows: the recipients give the picker's checkbox rows, named ones first, picked ones ticked, and the own phone's row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecipientItemMapperTest {

    /**
     * Installs the global phone parser before any row is built.
     */
    @Before
    fun joinAsTheContainerDoes() {
        NotificationProvider.INSTANCE = PhoneNumberParserImpl()
    }

    @Test
    fun recipientsGiveTheCheckboxRows() {
        val mapper = RecipientItemMapper(CollatorComparator(ApplicationProvider.getApplicationContext()))
        val rows = listOf(
            RecipientRowState(PhoneEntry.Normal(PhoneRecipient(phoneNumberPlain = "500600701")), false),
            RecipientRowState(PhoneEntry.Normal(PhoneRecipient(name = "Zenon Nowak", phoneNumberPlain = "500600702")), true),
            RecipientRowState(PhoneEntry.Normal(PhoneRecipient(name = "Anna Nowak", phoneNumberPlain = "500600703")), false),
        )
        // The !! holds only because the list is not empty; an empty list gives null, as checked
        // below.
        val section = mapper.buildRecipientSection(rows)!!
        assertEquals("Wszyscy odbiorcy", section.header.title.text)
        // each row shows its number, the picked one ticked; the recipient known only by its number comes after the named ones
        val shown = section.recipients.map { it as CheckboxOptionItem }.map { listOfNotNull(it.labels.title?.text, it.labels.title2?.text).joinToString(" ") to it.checkbox.isChecked.current }
        assertEquals(3, shown.size)
        assertTrue(shown.single { "500 600 702" in it.first }.second)
        assertFalse(shown.single { "500 600 703" in it.first }.second)
        // The unnamed entry was listed first but is expected as the last row.
        assertTrue("500 600 701" in shown.last().first)
        // An empty input gives no section at all, not a section with no rows.
        assertNull(mapper.buildRecipientSection(emptyList()))

        val own = mapper.buildOwnPhoneItem(RecipientRowState(PhoneEntry.Own(PhoneRecipient(name = "Jan", displayName = "(Ty) Jan", phoneNumberPlain = "600700800")), true))!!
        assertEquals("blik.receipt_share.own_phone", own.labels.testTag)
        // Only plain digits were given, yet the second title is expected with the +48 prefix and
        // grouped in threes.
        assertEquals("+48 600 700 800", own.labels.title2?.text)
        assertTrue(own.checkbox.isChecked.current)
    }
}

/** The row's texts (the pair entry's item). */
private val CheckboxOptionItem.labels get() = item as MultiTextItem
