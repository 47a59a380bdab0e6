package pl.dorlelor.square.app.feature.deposit.presentation.termination.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationCheckboxOption
import pl.dorlelor.square.app.feature.deposit.presentation.termination.TerminationType
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Keeps currencyInfotip matching the product behind the chosen termination option.
 */
class TerminationFormWatcher(
    private val accountsPickerBridge: PickerBridge,
    private val savingAccountsPickerBridge: PickerBridge,
    private val terminationOptionBridge: CheckboxFormBridge,
    private val currency: Currency,
    private val currencyInfotip: StateHolder<BorderedTextItem?>,
    scopeProvider: ChangeNotifier,
) {

    private var selectedOption: TerminationType? = null

    init {
        scopeProvider.addOnChangeListener(this::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Each picker's emissions rewrite the infotip only while its own option is selected.
        accountsPickerBridge.selectionProvider
            .flow
            .onEach { if (selectedOption == TerminationType.TRANSFER_AMOUNT) showCurrencyInfotip(it as? BaseProduct) }
            .launchIn(scope)

        savingAccountsPickerBridge.selectionProvider
            .flow
            .onEach { if (selectedOption == TerminationType.TRANSFER_TO_SAVING_ACCOUNT) showCurrencyInfotip(it as? BaseProduct) }
            .launchIn(scope)

        terminationOptionBridge.formValue
            .flow
            .distinctUntilChanged()
            .onEach {
                // CREATE_NEW has no existing product, so the infotip is cleared. Other options use
                // the matching picker's current item, and an item that is not a BaseProduct also
                // clears it.
                selectedOption = it.option
                val product = when (it.option) {
                    TerminationType.CREATE_NEW -> null
                    TerminationType.TRANSFER_AMOUNT -> accountsPickerBridge.selectedItem as? BaseProduct
                    TerminationType.TRANSFER_TO_SAVING_ACCOUNT -> savingAccountsPickerBridge.selectedItem as? BaseProduct
                }
                showCurrencyInfotip(product)
            }
            .launchIn(scope)
    }

    // Shows the infotip only when the selected product uses another currency
    private fun showCurrencyInfotip(product: BaseProduct?) {
        // A null product or one in the same currency gives null, clearing any earlier infotip.
        val infotip = product
            ?.takeIf { it.currency != currency }
            ?.run {
                BorderedTextItem(
                    IconStyle.OrangeIcon(
                        Translations.Deposit.termination().currencyInfotip().text()
                    )
                )
            }

        currencyInfotip.writeCurrent(infotip)
    }
}

// The bridges' values and the texts under the names this watcher reads them by.

/** The termination option of a pick of the options bridge, whose values are the DepositTerminationCheckboxOptions. */
private val Any?.option: TerminationType get() = (this as DepositTerminationCheckboxOption).option

/** The picker's current pick (null while none is). */
private val PickerBridge.selectedItem get() = selectedValue

/** The deposit texts, as Translations.Deposit. */
private val Translations.Deposit get() = Translations.DepositTranslations

/** The currency infotip: the termination's difference_currency message ("Waluta rachunku i waluta lokaty nie są takie same..."). */
private fun pl.dorlelor.square.lib.translations.deposit.DepositTerminationTranslations.currencyInfotip() = errorMessages

private fun pl.dorlelor.square.lib.translations.deposit.DepositTerminationTranslations.ErrorMessages.text() = differenceCurrency
