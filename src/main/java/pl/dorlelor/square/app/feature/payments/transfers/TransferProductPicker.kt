/*
 * Fills a drop-down product picker from the user's products and keeps it filtered against the
 * product chosen in a source picker. On construction it lists every product and picks an initial
 * one. That is the product named by the preselected recipient, or else the first one whose account
 * number is not prohibited and which shares no ROR_VAT account with the source. Once the notifier
 * hands over a coroutine scope, each source change re-lists the products. The new list leaves out
 * the source itself and products sharing its ROR_VAT account, and applies the currency rule.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

class TransferProductPicker(
    scopeProvider: ChangeNotifier,
    private val usersProducts: List<BaseProduct>,
    private val preselection: TransferRecipient?,
    private val prohibitedPreselected: List<AccountNumber?>,
    private val dropDownPickerBridge: PickerFormBridge,
    private val sourceProductBridge: PickerFormBridge,
    private val transferType: Transfer.Type? = null
) {

    init {
        setupPickers()
        // Filtering starts only once the notifier passes a scope to attach.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(lifecycleScope: CoroutineScope) {
        sourceProductBridge.formSource.valueFlow
            .onEach {
                // The selection is read from the bridge's name and cast to BaseProduct, not taken
                // from the emitted value.
                val product = sourceProductBridge.name as BaseProduct?
                val currencyPreselection = product?.currency
                val list = usersProducts.filterSelectable(product, currencyPreselection)

                dropDownPickerBridge.setItems(list, true)
            }
            .launchIn(lifecycleScope)
    }

    private fun List<BaseProduct>.filterSelectable(
        source: BaseProduct?,
        currencySource: Currency?
    ) = filter {
        val isPreselection = sharesAccountBase(source, it)

        // Currency rule: with a EUR source, PLN and EUR products stay and a USD product is
        // dropped. A PLN source, or one without a currency, keeps every other product.
        if (it != source && !isPreselection) {
            if (currencySource != null) {
                currencySource == Currency.pln || it.currency == Currency.pln ||
                        it.currency == currencySource
            } else true
        } else false
    }

    private fun sharesAccountBase(source: BaseProduct?, product: BaseProduct): Boolean {
        // Own transfers never exclude products for a shared ROR_VAT account.
        return if (transferType == Transfer.Type.OWN_TRANSFER) {
            false
        } else {
            val sourceAccountBase = findRorVatAccount(source)
            val productAccountBase = findRorVatAccount(product)

            // Products are linked only when both have a ROR_VAT related account and the
            // accountName values are equal.
            sourceAccountBase != null && productAccountBase != null && sourceAccountBase.accountName == productAccountBase.accountName
        }
    }

    private fun preselectedProduct(): BaseProduct? {
        val preselection = preselection

        // Account-number recipients match on accountNumber and id recipients on accountName; any
        // other or null preselection matches nothing.
        return usersProducts.find {
            when(preselection) {
                is TransferRecipient.RecipientByAccountNumber ->
                    it.accountNumber == preselection.accountNumber
                is TransferRecipient.RecipientById ->
                    it.accountName == preselection.id
                else -> false
            }
        }
    }

    private fun initialProduct(): BaseProduct? {
        return preselectedProduct() ?: usersProducts.find {
            !prohibitedPreselected.contains(it.accountNumber)
                && !sharesAccountBase(sourceProductBridge.name as BaseProduct?, it)
        }
    }

    private fun setupPickers() {
        dropDownPickerBridge.setItems(usersProducts, false)
        dropDownPickerBridge.updatePick(initialProduct(), false)
    }

    private fun findRorVatAccount(product: BaseProduct?): AccountBase? {
        return product?.relatedAccounts?.find { it.type == Account.Type.ROR_VAT }
    }
}
