/*
 * Treats a list of CheckboxBridges as one single-choice group. It merges each box's validation
 * flow into a single flow of the chosen value. Once the ChangeNotifier hands over a coroutine
 * scope, it unchecks every box whose value id differs from the newly chosen one. Selection can
 * also be set directly by equality and read back as the first checked box.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.bridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.setState
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText

class CheckboxGroupBridge(
    val checkboxBridges: List<CheckboxBridge>,
    scopeProvider: ChangeNotifier,
    shouldSkipFirstValidation: Boolean = true
) : ErrorFocusHandler {

    val checkboxes = checkboxBridges.map { it.model }

    /**
     * Walks boxes in list order; a checked box whose value is not an IdentifiablePlaceholder is
     * skipped.
     */
    val selectedEntity: IdentifiablePlaceholder? get() = checkboxBridges.firstNotNullOfOrNull { it.getCheckedValue() as? IdentifiablePlaceholder }

    /** The checked box's own value (first in list order), of whatever type the boxes hold; null when none is checked. */
    fun selectedValue(): Any? = checkboxBridges.firstNotNullOfOrNull { it.getCheckedValue() }

    /**
     * Each box's checkedSource flow is merged into one; order across boxes follows emission time,
     * not list order.
     */
    val valueFlow = ValidationStateSource {
        val validationStateFlows = checkboxBridges.map { checkboxBridge ->
            checkboxBridge.checkedSource.validationState.let {
                when {
                    // Nulls from each box are dropped before merging, so with the flag on the
                    // group flow never sees a box's null state.
                    shouldSkipFirstValidation -> it.filterNotNull()
                    else -> it
                }
            }
        }

        // distinctUntilChanged collapses consecutive equal values, e.g. A, A, B emits A then B;
        // non-IdentifiablePlaceholder values map to null.
        validationStateFlows
            .merge()
            .map { it as? IdentifiablePlaceholder }
            .distinctUntilChanged()
    }

    init {
        // Subscriptions are created in attach rather than here, so they live in whatever scope the
        // notifier passes.
        scopeProvider.addOnChangeListener(::attach)
    }

    // Auto-clear other checkboxes when one is checked
    private fun attach(scope: CoroutineScope) {
        // Example: with boxes A, B, C and B chosen, A and C are set unchecked; matching is by id,
        // writing isChecked directly on the models.
        valueFlow.validationState
            .filterNotNull()
            .map { checked -> checkboxBridges.filter { (it.value as? IdentifiablePlaceholder)?.id != (checked as IdentifiablePlaceholder).id } }
            .onEach { others -> others.forEach { it.model.isChecked.setState(false) } }
            .launchIn(scope)
    }

    /**
     * Unlike the form bridge, the group has no text slot, so the error text itself is not shown
     * here; each box only gets a node while an error is set.
     */
    private val formDelegate = ErrorFocusHandler.ErrorRegistry { error ->
        val checkboxError = if (error != null) TextNodeFactory.createPlainText("") else null
        checkboxes.forEach { it.errorMessage.setState(checkboxError) }
    }

    override fun registerWithCaller(errorText: RichText?, caller: Any) {
        formDelegate.putElement(errorText, caller)
    }

    /**
     * Compares with ==, so every box whose value equals the argument is checked and all others are
     * unchecked; if none match, all end up unchecked.
     */
    fun selectEntity(entityIdentifier: IdentifiablePlaceholder) {
        checkboxBridges.forEach { checkboxBridge ->
            checkboxBridge.model.isChecked.setState(checkboxBridge.value == entityIdentifier)
        }
    }

}
