/*
 * Checks that a checkbox group has a selection and keeps the last valid one in a state flow. Each
 * time the notifier hands over a scope, bridge values are collected there, mapped to validation
 * results and written to the state, while validate() checks the bridge's current selection the
 * same way.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Validates that the [bridge] has a selection. The latest valid selection is kept in a
 * state flow exposed through [dataSource]; validation errors are passed to the bridge
 * and, if present, to [domainHandler].
 */
internal class SingleInputValidation(
    val bridge: CheckboxGroupBridge,
    private val domainHandler: StateHolder<*>?,
    private val noneSelectedErrorMessage: RichText,
    scopeProvider: ChangeNotifier
) : FormValidatorSource {

    /**
     * Written by attach and read through validationStateSource.
     */
    private val state = bridge.selectedEntity.createStateFlow()

    override val validationStateSource: ValidationStateSource = ValidationStateSource { state }

    init {
        // attach runs once per notification and launches a collector in the scope it receives.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Values must be IdentifiablePlaceholder or null, or the cast throws; an invalid result
        // resets the state to null.
        bridge.valueFlow.validationState
            .map { (it as IdentifiablePlaceholder?).toValidationResult() }
            .onEach { state.value = if (it.isValid) it.data as IdentifiablePlaceholder? else null }
            .launchIn(scope)
    }

    private fun IdentifiablePlaceholder?.toValidationResult(): ValidationResult<Any?> = when (this) {
        null -> ValidationResult.Invalid(noneSelectedErrorMessage)
        else -> ValidationResult.Valid(this)
    }.apply {
        // Both the live flow and validate() pass through here, so either one reports the error to
        // the bridge and domain handler.
        consume { error ->
            bridge.registerWithCaller(error, this@SingleInputValidation)
            domainHandler?.let { (it as StateHolder<Any?>).writeCurrent(error) }
        }
    }

    /**
     * Reads the current selection, not the state flow.
     */
    override suspend fun validate() = bridge.selectedEntity.toValidationResult()
}
