/*
 * Keeps every account checkbox in step with the select-all toggle. Whenever the change notifier
 * supplies a coroutine scope, the toggle's values are collected in that scope and written to each
 * row's checkbox.
 */
package pl.dorlelor.square.app.feature.balance.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.util.ChangeNotifier

class BalancePickerBinder(
    private val myBalancePicker: BalanceViewModel,
    scopeProvider: ChangeNotifier
) {

    init {
        // Nothing is collected until the notifier fires, and each notification launches another
        // collection that lasts as long as the scope it brings.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(coroutineScope: CoroutineScope) {
        // Turning the toggle off leaves only the first row checked, so three rows become checked,
        // unchecked, unchecked, and one account stays selected whenever the list is non-empty.
        myBalancePicker.formState.state.onEach { selectAll ->
            if (selectAll) myBalancePicker.balanceSection.accounts.forEach { it.checkbox.isChecked.write(selectAll) }
            else myBalancePicker.balanceSection.accounts.forEachIndexed { index, item ->
                item.checkbox.isChecked.write(index == 0)
            }
        }.launchIn(coroutineScope)
    }
}

/** The select-all toggle's changes: each is the toggle's new checked state. */
@Suppress("UNCHECKED_CAST")
private val pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource.state
    get() = getValueFlow() as kotlinx.coroutines.flow.Flow<Boolean>

/** The product rows beside the select-all toggle. */
private val pl.dorlelor.square.app.widget.SelectAllItem<pl.dorlelor.square.app.widget.CheckboxItemPair>.accounts
    get() = productList
