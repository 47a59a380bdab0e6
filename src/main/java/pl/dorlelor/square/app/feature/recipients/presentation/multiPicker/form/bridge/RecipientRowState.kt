/*
 * Holds one picker row's checkbox and exposes it as flows. Each checkbox callback pushes the row's
 * entry into a one-slot channel, and selectionFlow turns every push into the negation of the
 * checkbox's current state. stateFlow maps the checkbox's checked flow to the entry when checked
 * and to null when not. setChecked writes the state directly and, when asked, also pushes the
 * value into a second one-slot channel.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.bridge

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection
import pl.dorlelor.square.app.widget.ToggleSwitchItem

class RecipientRowState(
    val domain: PhoneSelection.PhoneEntry,
    isInitiallySelected: Boolean,
) {
    /**
     * Without replay, a collector that subscribes late misses earlier pushes. With one extra slot
     * and DROP_OLDEST, tryEmit never fails and keeps only the newest unconsumed entry.
     */
    private val domainChannel = MutableSharedFlow<PhoneSelection.PhoneEntry>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private val flagChannel = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Each invocation of the callback pushes this row's own entry into domainChannel; the entry is
     * the same every time.
     */
    val checkbox = ToggleSwitchItem(
        isInitiallySelected,
        { domainChannel.tryEmit(domain) },
    )

    // Emits the inverted checked state each time the checkbox reports an event.
    val selectionFlow = ValueFlowSource { CheckedFlagFlow(domainChannel, this) }

    private val flagFlow = ValueFlowSource { flagChannel }
    /**
     * true becomes the row's entry and false becomes null; e.g. checking then unchecking emits
     * domain, then null.
     */
    val stateFlow = ValidationStateSource { CheckedDomainFlow(checkbox.isChecked.flow, this) }

    private class CheckedDomainFlow(
        private val flow: Flow<Boolean>,
        private val owner: RecipientRowState,
    ) : Flow<PhoneSelection.PhoneEntry?> {
        /**
         * A fresh wrapping collector is made per collect call, so the mapping keeps no state
         * shared between collectors.
         */
        override suspend fun collect(collector: FlowCollector<PhoneSelection.PhoneEntry?>) {
            flow.collect(CheckedDomainCollector(collector, owner))
        }

        private class CheckedDomainCollector(
            private val collector: FlowCollector<PhoneSelection.PhoneEntry?>,
            private val owner: RecipientRowState,
        ) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                collector.emit(if (value) owner.domain else null)
            }
        }
    }

    private class CheckedFlagFlow(
        private val flow: Flow<PhoneSelection.PhoneEntry>,
        private val owner: RecipientRowState,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(CheckedFlagCollector(collector, owner))
        }

        private class CheckedFlagCollector(
            private val collector: FlowCollector<Boolean>,
            private val owner: RecipientRowState,
        ) : FlowCollector<PhoneSelection.PhoneEntry> {
            override suspend fun emit(value: PhoneSelection.PhoneEntry) {
                // The pushed entry is ignored; the value is read at emission time, e.g.
                // isChecked.current being false when the push arrives emits true.
                collector.emit(!owner.checkbox.isChecked.current)
            }
        }
    }

    /**
     * Writes the checked state through StateAccessors. Only when notify is true is the value also
     * pushed into flagChannel, which keeps at most one pending value. E.g. setChecked(true, false)
     * updates the checkbox state alone.
     */
    fun setChecked(value: Boolean, notify: Boolean) {
        StateAccessors.writeCurrent(checkbox.isChecked, value)
        if (notify) {
            flagChannel.tryEmit(value)
        }
    }
}
