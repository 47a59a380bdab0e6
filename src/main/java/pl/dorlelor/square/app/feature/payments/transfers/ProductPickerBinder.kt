/*
 * Fills a drop-down product picker from sourceProducts and preselects a default product.
 * Construction runs refreshPickers at once, which sets the item list and picks findDefaultProduct:
 * the product whose account number matches accountNumber, or else the first product that clashes
 * with none of prohibitedPreselected. When a scope is given, each of its notifications launches a
 * collector on productPicker's validation state that resets the drop-down items on every emission.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

class ProductPickerBinder(
    scope: ChangeNotifier? = null,
    private val accountNumber: AccountNumber?,
    private val prohibitedPreselected: List<TransferRecipient> = listOf(),
    private val sourceProducts: List<BaseProduct>,
    private val dropDownPickerBridge: PickerFormBridge,
    private val productPicker: PickerFormBridge? = null,
) {

    init {
        refreshPickers()
        scope?.addOnChangeListener { scope ->
            // Keeps the product picked in productPicker out of the drop-down's items.
            productPicker?.formSource?.validationState?.map {
                val selected = productPicker.name
                val itemsLeft = sourceProducts.filterNot { it == selected }
                dropDownPickerBridge.setItems(itemsLeft, false)
            }?.launchIn(scope)
        }
    }

    /**
     * A product qualifies only if it differs from every prohibited recipient: account-number
     * recipients are compared by accountNumber and id recipients by accountName. With an empty
     * prohibited list the first product wins, and the result is null when sourceProducts is empty.
     */
    private fun findPreselected() = sourceProducts.firstOrNull { sourceAccount ->
        prohibitedPreselected.all {
            when (it) {
                is TransferRecipient.RecipientByAccountNumber -> {
                    sourceAccount.accountNumber != it.accountNumber
                }

                is TransferRecipient.RecipientById -> {
                    sourceAccount.accountName != it.id
                }
            }
        }
    }

    fun findDefaultProduct(): BaseProduct? {
        return (sourceProducts.find { it.accountNumber.number == accountNumber?.number } ?: findPreselected())
    }

    private fun refreshPickers() {
        val selected = productPicker?.name
        val itemsLeft = sourceProducts.filterNot { it == selected }

        dropDownPickerBridge.setItems(itemsLeft, true)
        dropDownPickerBridge.updatePick(findDefaultProduct(), false)
    }
}
