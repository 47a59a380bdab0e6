/*
 * Publishes one of two amount widgets, based on the selected operator. The picker model is
 * published when the operator lists fixed amounts, and the text input is published otherwise, with
 * the other holder set to null. Nothing is collected until the ChangeNotifier hands over a scope,
 * and each scope it hands over starts its own collection. States that are not an Operator, null
 * included, are filtered out, so the widgets keep their last visibility.
 */
package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidInfo
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextInputItem

class PrepaidAmountVisibility(
    scopeProvider: ChangeNotifier,
    private val operator: ValidationStateSource,
    private val amountPickerModel: PickerWidget,
    private val amountPickerObservable: StateHolder<PickerWidget?>,
    private val amountInputModel: TextInputItem,
    private val amountInputObservable: StateHolder<TextInputItem?>,
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    // Shows the amount picker when the operator offers fixed amounts, otherwise the free amount input.
    private fun attach(scope: CoroutineScope) {
        operator
            .validationState
            .filterIsInstance<PrepaidInfo.Operator>()
            .onEach { selectedOperator ->
        val first = selectedOperator.amounts.isNotEmpty()
        StateAccessors.writeCurrent(amountPickerObservable, if (first) amountPickerModel else null)
        // This condition is the negation of first, so for any one operator exactly one holder is
        // set and the other is null.
        StateAccessors.writeCurrent(amountInputObservable, if (!selectedOperator.amounts.isNotEmpty()) amountInputModel else null)
            }
            .launchIn(scope)
    }
}
