/*
 * Requires at least two checkboxes in a group to be checked. The checked state of every
 * CheckboxBridge is combined into one list of non-null values. A filter then turns any list with
 * fewer than two entries into null. validate reads that state and, on null, registers the error on
 * every bridge with a per-field test tag. Once attach receives a scope, every distinct change of
 * the state clears all errors.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem

class TwoOfTicketsSelectedValidation(
    private val bridges: List<CheckboxBridge>,
    private val errorMessage: RichText,
    scopeProvider: ChangeNotifier,
) : FormValidatorSource {

    companion object;

    private val validity: ValidationStateSource =
        ValidationStateSource {
            combineBridgeFlows()
        }

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    override val validationStateSource: ValidationStateSource get() {
        return validity
    }

    override suspend fun validate(): ValidationResult<Any?> {
        // first() yields the current combined list, which is null when fewer than two boxes are
        // checked.
        val value = validationStateSource.validationState.first()
        return if (value != null) {
            ValidationResult.Valid(value)
        } else {
            ValidationResult.Invalid<Any?>().also {
                bridges.forEach {
                    // The field id comes from the toggle text's name for ToggleItem models, and
                    // from the descriptor label's name otherwise.
                    val fieldId = when (val model = it.model) {
                        is ToggleItem -> model.text.current.name
                        else -> model.descriptor.label.name
                    }
                    // A field named "terms" gets the error test tag "terms.error".
                    it.register(errorMessage.withTestTag("$fieldId.error"))
                }
            }
        }
    }

    private fun attach(scope: CoroutineScope) {
        // distinctUntilChanged clears errors only when the validation state actually changes, not
        // on every repeated emission.
        validationStateSource.validationState
            .distinctUntilChanged()
            .onEach {
                bridges.forEach {
                    it.register(null)
                }
            }
            .launchIn(scope)
    }

    private fun combineBridgeFlows(): Flow<List<Any?>?> {
        // With no bridges the flow emits an empty, non-null list, so validate returns Valid
        // without applying the two-item minimum.
        return if (bridges.isEmpty()) {
            flowOf(emptyList())
        } else {
            val flows = bridges.map { bridge ->
                bridge.checkedSource.validationState
            }
            MinTwoFilterFlow(CombinedFlow(flows))
        }
    }

    private class CombinedFlow(
        private val flows: List<Flow<Any?>>,
    ) : Flow<List<Any?>> {
        override suspend fun collect(collector: FlowCollector<List<Any?>>) {
            // combine emits only after every bridge has emitted once. For values [a, null, b],
            // filterNotNull keeps [a, b], which has size two and passes.
            combine(flows) { values -> values.filterNotNull().toList() }
                .collect(collector)
        }
    }

    // Emits null (invalid) while fewer than two values are selected.
    private class MinTwoFilterFlow(
        private val source: Flow<List<Any?>>,
    ) : Flow<List<Any?>?> {
        override suspend fun collect(collector: FlowCollector<List<Any?>?>) {
            source.collect(MinTwoCollector(collector))
        }
    }

    private class MinTwoCollector(
        private val collector: FlowCollector<List<Any?>?>,
    ) : FlowCollector<List<Any?>> {
        /**
         * A list such as [a] has size one, so null is emitted and the group counts as invalid.
         */
        override suspend fun emit(value: List<Any?>) {
            collector.emit(
                if (value.size < 2) {
                    null
                } else {
                    value
                }
            )
        }
    }
}
