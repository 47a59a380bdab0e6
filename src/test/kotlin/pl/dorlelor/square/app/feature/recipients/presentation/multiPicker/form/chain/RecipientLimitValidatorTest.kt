/*
 * Tests RecipientLimitValidator, wired as the multi-picker form wires it. A MultiPickerBridge
 * turns three contacts into rows, a RecipientStore holds the picks for a transfer-request mode
 * capped at two, and one validator per row watches that row's checkbox. Both scope holders use
 * unconfined dispatching and are activated only after the validators exist, so each toggle is
 * handled before it returns and no waiting is needed. The test fills the limit, tries a third
 * pick, then unpicks one to make room, checking the store's picks and the texts shown after each
 * step.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.feature.contacts.PhoneWithStatus
import pl.dorlelor.square.app.feature.recipients.RecipientsState
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.RecipientStore
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.bridge.MultiPickerBridge
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper.ModeParams
import pl.dorlelor.square.app.integration.PhoneNumberParserImpl
import pl.dorlelor.square.lib.translations.Translations

/** Recipients multi-picker, joined as MultiPickerForm joins it: picks within the mode's limit go in, a pick beyond it stays unticked and shows the limit text; an unpick makes room. */
class RecipientLimitValidatorTest {
    // the picker on the stack and visible, its collectors started at once (unconfined), so a tap is handled before it returns
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * A separate holder for the visible state: the validators take this one, while the store takes
     * the stack holder.
     */
    private val onVisible = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * Deactivating both holders after each test stops the collectors started on the unconfined
     * scopes.
     */
    @After fun leave() { onVisible.setActive(false); onStack.setActive(false) }

    private fun contact(name: String, phone: String) = PhoneWithStatus(name, null, phone, null)

    @Test
    fun aPickBeyondTheLimitIsRefusedWithTheLimitText() {
        // The global phone parser is set before the bridge builds any rows.
        NotificationProvider.INSTANCE = PhoneNumberParserImpl()
        // The mode allows at most two picks and starts with nothing preselected.
        val params = ModeParams(PhoneSelection.TransferRequestPicker(2, emptyList()))
        val contacts = listOf(contact("Anna", "600100200"), contact("Bartek", "501222333"), contact("Zofia", "600300400"))
        val bridge = MultiPickerBridge(RecipientsState(emptyList(), emptyList(), contacts, false, null), params)
        // The state has no defined recipients and three contacts. The destructuring below needs at
        // least three rows.
        val rows = bridge.recipientItems + bridge.phoneItems
        val store = RecipientStore(onStack, params.mode.items, rows)
        val shown = mutableListOf<String>()
        // the recipients limit dialog's text, as MultiPickerForm shows it
        val limitText = { max: Int -> shown += Translations.RecipientTranslations.recipientMultiPicker.warningDialog.getRecipientsLimitExceeded(max.toString()).text }
        // The limitText lambda gets the limit and records its translated text. The last lambda
        // records any other message in the same list, so any extra message would make the equality
        // check below fail.
        rows.forEach { RecipientLimitValidator(onVisible, it, store, params, {}, {}, limitText, { shown += it }) }
        // Activation comes after every validator is built, so all of their collectors start
        // together.
        onStack.setActive(true); onVisible.setActive(true)

        val (anna, bartek, zofia) = rows
        anna.checkbox.toggle(); bartek.checkbox.toggle()
        // Picks are listed newest first: after the first row and then the second, the store
        // returns the second, then the first.
        assertEquals(listOf(bartek.domain, anna.domain), store.getPickedRecipients())
        zofia.checkbox.toggle()
        // The third pick is refused: its checkbox stays unticked and the store is unchanged.
        assertFalse(zofia.checkbox.isChecked.current)
        assertEquals(listOf(bartek.domain, anna.domain), store.getPickedRecipients())
        // Exactly one text is shown, with the limit 2 passed as the string "2".
        assertEquals(listOf(Translations.RecipientTranslations.recipientMultiPicker.warningDialog.getRecipientsLimitExceeded("2").text), shown)

        anna.checkbox.toggle(); zofia.checkbox.toggle()
        // Unpicking the first row frees a slot, so the third row goes in and, being the newest,
        // comes first.
        assertEquals(listOf(zofia.domain, bartek.domain), store.getPickedRecipients())
    }
}
