/*
 * Keeps the list of picked phone entries in a mutable flow, seeded with the initial picks, and
 * updates it as rows are checked or unchecked. Once the scope provider supplies a scope, attach
 * merges every row's state changes into one collector. That collector prepends an entry on check
 * and removes it on uncheck, both matched by items. Readers get a snapshot through
 * getPickedRecipients, or the flow wrapped for validation.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.mutableFlowOf
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.bridge.RecipientRowState

class RecipientStore(
    scopeProvider: ChangeNotifier,
    initiallyPickedRecipients: List<PhoneSelection.PhoneEntry>,
    private val recipients: List<RecipientRowState>,
) {

    private val pickedRecipients = mutableFlowOf(initiallyPickedRecipients)

    private val pickedRecipientsSource = ValidationStateSource { pickedRecipients }

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    // Prepends the entry unless an entry with the same items is already picked.
    private suspend fun addRecipient(entry: PhoneSelection.PhoneEntry) {
        // Example: with [A] picked, checking B with other items emits [B, A]; checking an entry
        // whose items equal A's emits [A] again, unchanged.
        val updated = buildList {
            if (pickedRecipients.value.map { it.items }.none { items -> items == entry.items }) {
                add(entry)
            }
            addAll(pickedRecipients.value)
        }
        pickedRecipients.emit(updated)
    }

    private suspend fun removeRecipient(entry: PhoneSelection.PhoneEntry) {
        // Drops every entry whose items match, so all duplicates by items go at once.
        pickedRecipients.emit(pickedRecipients.value.filter { it.items != entry.items })
    }

    fun attach(scope: CoroutineScope) {
        // A null entry means the row was unchecked, so the row's own domain entry is used to find
        // what to remove.
        recipients.map { recipient ->
            recipient.stateFlow.changes.onEach { recipientEntry ->
                if (recipientEntry != null) addRecipient(recipientEntry)
                else removeRecipient(recipient.domain)
            }
        }.merge().launchIn(scope)
    }

    /**
     * A snapshot of the current value, not a live view.
     */
    fun getPickedRecipients() = pickedRecipients.value

    fun getPickedRecipientsSource() = pickedRecipientsSource

}

/** A row's state source as the entries it emits: the row's entry while checked, null while not. */
@Suppress("UNCHECKED_CAST")
private val ValidationStateSource.changes get() = validationState as Flow<PhoneSelection.PhoneEntry?>
