/*
 * Checks that at least one checkbox bridge reports a non-null checked state, and marks every
 * bridge with an error otherwise. validityFlow combines the bridges' checked states into the list
 * of non-null values, or null when there are none, and validate reads one value from it.
 * observeBridges registers null on all bridges whenever any change source emits. That watching
 * starts only once scopeProvider calls its listener with a scope.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.ToggleSwitchItem

/**
 * Warunek: co najmniej jeden spośród podanych mostków musi być zaznaczony.
 */
class OneOfCheckboxesSelectedValidation(
    private val bridges: List<CheckboxBridge>,
    private val errorMessage: RichText,
    scopeProvider: ChangeNotifier,
) : FormValidatorSource {

    // ================================
    // Strumień walidacji
    // ================================
    override val validationStateSource: ValidationStateSource = validationStateFlow()

    private fun validationStateFlow(): ValidationStateSource {
        return ValidationStateSource { validityFlow() }
    }

    /** Zwraca listę modeli zaznaczonych (lub null gdy żaden nie jest zaznaczony) */
    private fun validityFlow(): Flow<List<Any?>?> {
        // The empty list is not null, so validate returns Valid with an empty list.
        if (bridges.isEmpty()) return flowOf(emptyList()) // brak elementów → trywialnie „valid”
        // Combine waits until each flow has emitted once, then re-emits on any change; for
        // example, states [null, A, null] give [A], and all null give an empty list, which is then
        // mapped to null.
        val flows = bridges.map { it.checkedSource.validationState }
        return combine(flows) { it.filterNotNull() }
            .map { list -> list.ifEmpty { null } }
    }

    /** Obserwuje wszystkie changesSources i przy każdej zmianie resetuje bindy */
    private fun observeBridges(scope: CoroutineScope) {
        // Any emission from any bridge's change source clears the registration on every bridge,
        // not only on the one that changed.
        val flows = bridges.map { it.changesSource.valueFlow }
        flows.merge()
            .onEach { bridges.forEach { it.register(null) } }
            .launchIn(scope)
    }

    override suspend fun validate(): ValidationResult<Any?> {
        // first() reads only the current value, so each call is a one-shot check.
        val selected = validationStateSource.validationState.first()
        return if (selected != null) {
            ValidationResult.Valid(selected)
        } else {
            bridges.forEach {
                val model = it.model as ToggleSwitchItem
                // The test tag is the id plus ".error"; for example, code "news" gives
                // "news.error".
                val id = if (model is ToggleItem) model.text.current.name
                else model.code
                it.register(errorMessage.withTestTag("$id.error"))
            }
            ValidationResult.Invalid()
        }
    }

    private fun attachToScope(scope: CoroutineScope) {
        observeBridges(scope)
    }

    init {
        // zapisz subskrypcję do przyszłego attach
        scopeProvider.addOnChangeListener { scope -> attachToScope(scope) }
    }
}
