/*
 * Builds DefinedRecipientsCoordinator from fixed recipient lists and permissions, then reads its
 * state. It checks the popular section, the add button, the row classes, tags and initials, and
 * the search field. Change listeners handed to the ChangeNotifier are only stored. The test runs
 * them on an unconfined scope before typing, so the search collectors start then. The scope is
 * cancelled at the end of the test.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.defined

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.mapper.InitialsMapper
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.ImageInitialsOptionItem
import pl.dorlelor.square.app.widget.lists.option.LabelledInitialsOptionItem
import pl.dorlelor.square.lib.translations.Translations

/** Defined recipients screen: popular and defined sections, row tags and initials, add button, search. */
class DefinedRecipientsCoordinatorTest {

    /**
     * Appends four digits to a 22-digit prefix, giving a 26-digit number, e.g. "1001" gives
     * "61109010140000001234561001"; the last four digits are what the row tag shows.
     */
    private fun account(last4: String) = AccountNumber("PL", "6110901014000000123456$last4")

    /**
     * The id doubles as the last four account digits. blik grants BLIK_P2P, and otherwise the
     * recipient has no permitted operations.
     */
    private fun details(id: String, name: String, type: Recipient.Type = Recipient.Type.DOMESTIC, blik: Boolean = false) =
        Recipient.Details(type, name, null, null, account(id), null, null, null, null, null, null, false, null, id,
            PermittedOperations(if (blik) listOf(ActionType.BLIK_P2P) else emptyList()))

    /**
     * Built the same way as details, but as Recipient.Popular, so the coordinator receives it
     * through the popular list.
     */
    private fun popular(id: String, name: String, blik: Boolean = false) =
        Recipient.Popular(Recipient.Type.DOMESTIC, name, null, null, account(id), null, null, null, null, null, null, false, null, id,
            PermittedOperations(if (blik) listOf(ActionType.BLIK_P2P) else emptyList()))

    /**
     * Five recipients, one of each other type, with BLIK on the first; five is the count that
     * gives the search field in the first test.
     */
    private val defined = listOf(
        details("1001", "Anna Nowak", blik = true),
        details("1002", "Mazowiecki Pierwszy", Recipient.Type.TAX_OFFICE),
        details("1003", "Bob Smith", Recipient.Type.FOREIGN),
        details("1004", "Celina Kowal"),
        details("1005", "Dariusz Lis"),
    )

    private val listeners = mutableListOf<(CoroutineScope) -> Unit>()
    /**
     * Listeners are only collected here, so nothing reacts to search input until the test runs
     * them.
     */
    private val notifier = ChangeNotifier { listeners += it }

    /**
     * Both row classes expose labels; any other row class fails the test.
     */
    private fun labels(row: Any?): MultiTextItem = when (row) {
        is LabelledInitialsOptionItem -> row.labels
        is ImageInitialsOptionItem -> row.labels
        else -> throw AssertionError("row $row")
    }

    private fun DefinedRecipientsCoordinator.rows() = state.definedRecipientsSection.recipients.current
    /**
     * Each row's id is the Recipient it was built from, so names gives the listed recipients in
     * display order.
     */
    private fun DefinedRecipientsCoordinator.names() = rows().map { (((it as? LabelledInitialsOptionItem)?.id ?: (it as ImageInitialsOptionItem).id) as Recipient).name }

    @Test
    fun sectionsRowsAndSearch() {
        // Four popular recipients with BLIK on the first; only three rows are expected, so Hubert
        // is dropped.
        val populars = listOf(popular("2001", "Ewa", blik = true), popular("2002", "Filip"), popular("2003", "Gosia"), popular("2004", "Hubert"))
        val coordinator = DefinedRecipientsCoordinator(notifier,
            DefinedRecipientsDetails(defined, populars, PermittedOperations(listOf(ActionType.ADD_RECIPIENT))))
        val state = coordinator.state

        // at most three popular recipients; a BLIK P2P one gets the image row
        val popularRows = state.frequentlyChosen!!.recipients
        // Only Ewa has BLIK and gets the image row; Filip and Gosia get labelled rows.
        assertEquals(listOf(ImageInitialsOptionItem::class, LabelledInitialsOptionItem::class, LabelledInitialsOptionItem::class),
            popularRows.map { it::class })

        val section = state.definedRecipientsSection
        assertNotNull(section.actionButton)
        assertEquals(defined.map { it.name }, coordinator.names())
        val rows = coordinator.rows()
        // the tag is the masked account with its country prefix (not a phone: no phone picker here)
        assertEquals(listOf("PL ... 1001", "PL ... 1002"), rows.take(2).map { labels(it).tag!!.text })
        // a tax office shows the initials of the tax office label, not of its name
        val taxInitials = (rows[1] as LabelledInitialsOptionItem).initials.initials.text
        // The tax office row's initials come from the translated tax office label.
        assertEquals(InitialsMapper.initials(Translations.RecipientList.sections().taxOffice().text), taxInitials)
        // This guards against the initials coming from the recipient's name, "Mazowiecki
        // Pierwszy".
        assertNotEquals(InitialsMapper.initials("Mazowiecki Pierwszy"), taxInitials)
        assertEquals(InitialsMapper.initials("Celina Kowal"), (rows[3] as LabelledInitialsOptionItem).initials.initials.text)

        // five recipients give a search field; the list follows what is typed
        val search = section.searchInput!!
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Runs a copy of the stored listeners on the scope, so the search collectors start before
        // any text is typed.
        listeners.toList().forEach { it(scope) }
        search.setText("WA")
        // "WA" matches "Nowak" and "Kowal", whose letters are lowercase, so matching ignores case;
        // the other three names contain no "wa".
        assertEquals(listOf("Anna Nowak", "Celina Kowal"), coordinator.names())
        // the search's empty-list text replaces the screen's own only when nothing is found
        assertEquals(Translations.Recipients.screen().defined().noRecipients(), section.noRecipientsText.current)
        // No name contains "zzz", so the list becomes empty and the search's own empty-list text
        // is shown.
        search.setText("zzz")
        assertEquals(emptyList<String>(), coordinator.names())
        assertEquals(Translations.Root.strings().recipients().definedRecipients().noRecipientsText(), section.noRecipientsText.current)
        // Clearing the search brings back all five rows in their original order.
        search.setText("")
        assertEquals(defined.map { it.name }, coordinator.names())
        // Cancelling ends the collectors the listeners started.
        scope.cancel()
    }

    @Test
    fun shortListWithoutAddPermissionHasNoSearchNoButtonNoPopular() {
        // Four recipients, no popular list and no permissions.
        val state = DefinedRecipientsCoordinator(notifier, DefinedRecipientsDetails(defined.take(4), emptyList(), PermittedOperations.empty)).state
        assertNull(state.frequentlyChosen)
        assertNull(state.definedRecipientsSection.actionButton)
        assertNull(state.definedRecipientsSection.searchInput)
        // The four rows are still listed even without the search field.
        assertEquals(4, state.definedRecipientsSection.recipients.current.size)
    }
}
