/*
 * Bridges a checkbox's SelectionItem model to form flows. Each value on userToggle flips the
 * checked state, which attach writes into the model and pushes to changes. setChecked writes the
 * model directly and pushes a change only when asked to. checkedSource turns the model's checked
 * flow into the bridge's value or null for validation. Errors registered through
 * registerWithCaller are written into the model's errorMessage. Toggles are handled only after
 * scopeProvider passes a scope to attach.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.bridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem

class CheckboxBridge(
    val value: Any?,
    private val userToggle: MutableSharedFlow<Placeholder>,
    private val enabled: Boolean = true,
    convert: (Any?) -> SelectionItem,
    scopeProvider: ChangeNotifier,
) : ErrorFocusHandler {

    /**
     * No replay and a one-slot buffer that drops the oldest entry, so tryEmit always succeeds
     * without suspending and a slow collector only sees the latest state.
     */
    private val changes = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** The bridge under the argument names the agreement form passes (enabled, as by default). */
    constructor(
        startState: Any?,
        stateFlow: MutableSharedFlow<Placeholder>,
        toggleSwitchItem: (Any?) -> SelectionItem,
        invokeOn: ChangeNotifier,
    ) : this(startState, stateFlow, true, toggleSwitchItem, invokeOn)

    val model: SelectionItem = convert(value)
    private val binding = ErrorFocusHandler.ErrorRegistry { error -> model.errorMessage.writeCurrent(error) }

    val changesSource: ValueFlowSource = object : ValueFlowSource {
        override fun getValueFlow() = this@CheckboxBridge.changes
    }

    val checkedSource: ValidationStateSource = object : ValidationStateSource {
        // Each call builds a new flow; collecting it maps true to value and false to null, so a
        // checked box whose value is 5 yields 5.
        override fun getValidationState() = CheckedValueFlow(model.isChecked.getFlow(), this@CheckboxBridge)
    }

    init {
        // Each time the listener runs with a scope, attach launches another toggle collector in
        // that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    override fun registerWithCaller(text: RichText?, caller: Any) {
        binding.putElement(text, caller)
    }

    fun setEnabled(enabled: Boolean) {
        model.isEnabled.writeCurrent(enabled)
    }

    /**
     * The JVM name keeps this function from clashing with the getter of checkedValue, which would
     * also compile to getCheckedValue.
     */
    @JvmName("checkedValueOf")
    fun getCheckedValue() = if (model.isChecked.getCurrent()) value else null

    /** [getCheckedValue] as a property, the form the chains read. */
    val checkedValue: Any?
        get() = getCheckedValue()

    fun setChecked(checked: Boolean, emitChange: Boolean = false) {
        model.isChecked.writeCurrent(checked)

        // Without emitChange, collectors of changesSource do not learn of the new state.
        if (emitChange) {
            changes.tryEmit(checked)
        }
    }

    private fun attach(scope: CoroutineScope) {
        CheckedEnabledFlow(this)
            .onEach { newValue ->
                model.isChecked.writeCurrent(newValue)
                // The model is written before the change is emitted, so a collector reading the
                // model sees the new state.
                changes.tryEmit(newValue)
            }
            .launchIn(scope)
    }

    private class CheckedValueFlow(private val source: Flow<Boolean>, private val box: CheckboxBridge) : Flow<Any?> {

        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(CheckedValueCollector(collector, box))
        }

        private class CheckedValueCollector(
            private val collector: FlowCollector<Any?>,
            private val box: CheckboxBridge
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                collector.emit(if (value) box.value else null)
            }
        }
    }

    // Maps each user toggle to the new checked state; when not enabled the box always ends up checked.
    private class CheckedEnabledFlow(private val box: CheckboxBridge) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            box.userToggle.collect(CheckedEnabledCollector(collector, box))
        }

        private class CheckedEnabledCollector(
            private val collector: FlowCollector<Boolean>,
            private val box: CheckboxBridge
        ) : FlowCollector<Any?> {

            override suspend fun emit(value: Any?) {
                // Reads the constructor flag, not model.isEnabled, so setEnabled has no effect
                // here; when enabled, unchecked gives true and checked gives false.
                collector.emit(!box.model.isChecked.getCurrent() || !box.enabled)
            }
        }
    }
}
