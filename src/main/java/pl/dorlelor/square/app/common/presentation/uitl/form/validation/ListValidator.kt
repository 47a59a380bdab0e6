/*
 * Treats a list of flows as valid once any of them has emitted anything, including null. A private
 * state flow starts at false and is set to true by a collector over the merged flows, started in
 * each scope the change notifier supplies; nothing here sets it back to false. The validation
 * state maps true to Unit and false to null, and validate reads the current value without waiting.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult

class ListValidator(
    private val flows: List<Flow<Any?>>,
    scopeProvider: ChangeNotifier,
) : FormValidatorSource {

    // MARK: - Properties

    private val validState = false.createStateFlow()
    private val flowSource = ValidationStateSource { validState.map { if (it) Unit else null } }

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    // MARK: - Methods

    // Any emission from any of the flows marks the list as valid
    private fun attach(scope: CoroutineScope) {
        flows.merge()
            .onEach { validState.value = true }
            .launchIn(scope)
    }

    // MARK: - FormValidatorSource

    override val validationStateSource: ValidationStateSource get() = flowSource

    override suspend fun validate(): ValidationResult<Any?> = when {
        // The Valid result carries Unit, not the value that was emitted.
        validState.value -> ValidationResult.Valid(Unit)
        else -> ValidationResult.Invalid()
    }
}
