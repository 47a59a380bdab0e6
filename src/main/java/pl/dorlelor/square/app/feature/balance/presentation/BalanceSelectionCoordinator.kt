/*
 * Keeps at least one account selected in the balance settings list by watching the view model's
 * account states and enabling or disabling row checkboxes.
 */
package pl.dorlelor.square.app.feature.balance.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.util.ChangeNotifier

internal class BalanceSelectionCoordinator(
    private val myBalancePicker: BalanceViewModel,
    scopeProvider: ChangeNotifier
) {
    init {
        // The work starts only once the notifier supplies a scope.
        scopeProvider.attach(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Each emission is the full account list, so the enabled flags are recomputed from scratch
        // every time.
        myBalancePicker.stateFlow
            .flow
            .onEach { configurations ->
                val selectedProducts = configurations.filter { it.isChecked }
                // Example: with three accounts and two checked, every row is enabled. Unchecking
                // one leaves a single checked account, whose row is then disabled.
                if (selectedProducts.size == 1) {
                    val selectedId = selectedProducts.single().account
                    // Rows are matched by equality between the row's product and the checked
                    // account. If no row matches, nothing changes.
                    myBalancePicker.balanceSection.checkboxItems
                        .firstOrNull { it.content.data == selectedId }
                        ?.checkbox?.isEnabled?.current = false
                } else {
                    // With zero or several checked accounts, every row is re-enabled. This undoes
                    // an earlier disable.
                    myBalancePicker.balanceSection.checkboxItems.forEach { it.checkbox.isEnabled.current = true }
                }
            }
            .launchIn(scope)
    }
}

/** The view model's state flow is untyped (a Java source); each value is the accounts' list (buildStateFlow). */
@Suppress("UNCHECKED_CAST")
private fun Any?.filter(predicate: (BalanceConfigurationAccount) -> Boolean): List<BalanceConfigurationAccount> =
    (this as List<BalanceConfigurationAccount>).filterTo(ArrayList(), predicate)

/** The product rows beside the select-all toggle. */
private val pl.dorlelor.square.app.widget.SelectAllItem<pl.dorlelor.square.app.widget.CheckboxItemPair>.checkboxItems
    get() = productList

/** A row's content block: the product's (BalanceProductForm builds it). */
private val pl.dorlelor.square.app.widget.CheckboxItemPair.content
    get() = item as pl.dorlelor.square.app.widget.ProductContent
