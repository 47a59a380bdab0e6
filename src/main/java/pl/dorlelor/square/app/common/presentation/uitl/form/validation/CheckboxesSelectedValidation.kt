/*
 * Combines several checkbox validators into one group check that passes once at least minSize of
 * them hold a value. The group state combines each child's state flow and emits the list of
 * values, or null while too few are set. validate turns the current group state into Valid or
 * Invalid. Once the ChangeNotifier supplies a scope, attach watches the children and the optional
 * bridge, calling clearErrors on every child when the group becomes satisfied or the bridge value
 * changes.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.RichText

class CheckboxesSelectedValidation(
    private val validations: List<BridgeFormValidator>,
    private val minSize: Int = validations.size,
    private val bridge: CheckboxBridge? = null,
    scopeProvider: ChangeNotifier
) : FormValidatorSource {

    // Combined values of all validations, or null while fewer than minSize are present
    override val validationStateSource: ValidationStateSource = ValidationStateSource {
        // With no validations the state is an empty list and the minSize check is skipped, so
        // validate returns Valid.
        if (validations.isEmpty()) {
            flowOf(emptyList<Any?>())
        } else {
            val flows = validations.map { validator ->
                validator.validationStateSource.validationState
            }
            // combine emits only after every child flow has emitted once; for states [a, null, c]
            // with minSize 2 the count is 2 and the list passes, while with minSize 3 it becomes
            // null.
            combine(flows) { validationResult -> validationResult.toList() }
                .map { if (it.count { value -> value != null } < minSize) null else it }
        }
    }

    init {
        // attach runs for each scope the notifier delivers, launching new collectors each time.
        scopeProvider.addOnChangeListener(::attach)
    }

    /**
     * Each bridge gets its own BridgeFormValidator, and all of them share one errorMessage and
     * scopeProvider.
     */
    constructor(
        bridges: List<CheckboxBridge>,
        errorMessage: RichText,
        minSize: Int = bridges.size,
        bridge: CheckboxBridge? = null,
        scopeProvider: ChangeNotifier
    ) : this(
        validations = bridges.map { bridge ->
            BridgeFormValidator(bridge, errorMessage, scopeProvider)
        },
        minSize = minSize,
        bridge = bridge,
        scopeProvider = scopeProvider
    )

    override suspend fun validate(): ValidationResult<Any?> {
        // first() reads only the current group state; a non-null value means enough checkboxes
        // hold a value.
        validationStateSource.validationState.first()?.let {
            return ValidationResult.Valid(it)
        }
        val result = ValidationResult.Invalid<Any?>()
        // Every validation is run, but the collected errors are not part of the result
        validations.mapNotNull {
            it.validate() as? ValidationResult.Invalid
        }
        return result
    }

    private fun attach(scope: CoroutineScope) {
        validations.forEach { validator ->
            validator.validationStateSource.validationState
                .onEach { awaitAndReset() }
                .launchIn(scope)
        }
        // Any change of the bridge value clears child errors, whether or not the group is
        // satisfied.
        bridge?.changesSource?.getValueFlow()
            ?.onEach { resetFlows() }
            ?.launchIn(scope)
    }

    private fun resetFlows() {
        validations.forEach { validator ->
            validator.clearErrors()
        }
    }

    private suspend fun awaitAndReset() {
        // Errors are cleared only once the group state is non-null, so they stay visible while too
        // few values are set.
        validationStateSource.validationState.first()?.let {
            resetFlows()
        }
    }
}
