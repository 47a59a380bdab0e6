/*
 * Requires at least one product or card to be checked in the transaction history form. Validation
 * state comes from the presenter's form flow. validate reads the first list that flow emits and
 * returns it as Valid when the list is non-empty. Otherwise it shows a no-product-selected message
 * through the presenter and returns Invalid.
 */
package pl.dorlelor.square.app.feature.history.presentation.filters

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Invalid
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Valid
import pl.dorlelor.square.app.feature.history.presentation.bridges.TransactionHistoryFormPresenter
import pl.dorlelor.square.lib.translations.Translations

internal class FilterOptionsSource(val bridge: TransactionHistoryFormPresenter): FormValidatorSource {

    /**
     * The lambda reads the presenter's flow each time the source is observed, not once at
     * construction.
     */
    override val validationStateSource: ValidationStateSource = ValidationStateSource { bridge.selectedOptions.asFlow() }

    override suspend fun validate(): ValidationResult<Any> {
        // firstOrNull gives null if the flow completes without emitting. Null then fails the check
        // the same way an empty list does.
        val selected = validationStateSource.observe().firstOrNull()
        if (!selected.isNullOrEmpty()) return Valid(selected)

        //if nothing selected display error here
        bridge.register(Translations.TransactionHistory.filters.product.noProductSelected)

        return Invalid()
    }
}

/** The products and cards the form has checked: its validation flow. */
private val TransactionHistoryFormPresenter.selectedOptions get() = form

/** The checked products and cards, one list per change. */
@Suppress("UNCHECKED_CAST")
private fun ValidationStateSource.observe() = validationState as Flow<List<*>>
