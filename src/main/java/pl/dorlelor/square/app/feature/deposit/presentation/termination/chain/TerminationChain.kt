/*
 * Keeps the deposit-termination form's payout fields in step with the chosen termination option.
 * The constructor registers attach with the ChangeNotifier. Each scope that notifier hands over
 * gets its own collector of the options bridge's value flow, and that collector lives as long as
 * its scope. On every distinct option the collector writes the input type, the account-number
 * field, the product picker and the button holder, which are shared with whoever renders them.
 * Nothing is written before the first scope arrives, and for the handled options at most one of
 * the account-number field and the picker is left non-null.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.termination.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationPresenter.AccountInputType
import pl.dorlelor.square.app.feature.deposit.presentation.termination.TerminationType

class TerminationChain(
    private val accountsPickerBridge: PickerBridge,
    private val savingAccountsPickerBridge: PickerBridge,
    private val productPickerModel: StateHolder<Any?>,
    private val accountNumberModel: StateHolder<Any?>,
    private val accountNumberValidation: FormFieldValidator,
    private val optionsBridge: CheckboxFormBridge,
    private val buttonModel: StateHolder<TextAction?>,
    private val createAccountButton: StateHolder<TextAction?>,
    private val currentAccountInputType: StateHolder<AccountInputType?>,
    private val depositCurrency: Currency,
    scopeProvider: ChangeNotifier
) {
    init {
        // Each notification calls attach again and starts another collector; an earlier collector
        // stops only when its own scope is cancelled.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Consecutive equal values (by equals) are dropped, so picking the same option again
        // neither rewrites the holders nor re-checks the accounts list.
        optionsBridge.formValue.current
            .distinctUntilChanged()
            .onEach {
                // The option getter casts the value to DepositTerminationCheckboxOption, so any
                // other value, null included, throws inside the collector. Options not listed
                // below write nothing, and the holders keep whatever the previous option left.
                when (it.option) {
                    TerminationType.TRANSFER_AMOUNT -> {
                        // Without own accounts a PLN deposit is paid out to a typed-in account number.
                        if (accountsPickerBridge.items.isEmpty() && depositCurrency == Currency.pln()) {
                            currentAccountInputType.writeCurrent(AccountInputType.ACCOUNT_NUMBER)
                            // The number field shows the validator bridge's own input model, and
                            // the picker and button are cleared so that only the typed field
                            // remains.
                            accountNumberModel.writeCurrent(accountNumberValidation.bridge.inputModel)
                            productPickerModel.writeCurrent(null)
                            buttonModel.writeCurrent(null)
                        } else {
                            // Taken whenever own accounts exist or the currency is not PLN. For
                            // example, a deposit in another currency with no own accounts still
                            // lands here and shows the account picker with an empty list.
                            currentAccountInputType.writeCurrent(AccountInputType.ACCOUNT_PICKER)
                            productPickerModel.writeCurrent(accountsPickerBridge.uiModel)
                            // The create-account button is copied as it stands when the option
                            // changes; later changes to createAccountButton reach buttonModel only
                            // on the next distinct option.
                            buttonModel.writeCurrent(createAccountButton.readCurrent())
                            accountNumberModel.writeCurrent(null)
                        }
                    }

                    // The saving-accounts picker reuses the same productPickerModel slot as the
                    // own-accounts picker, so switching options swaps which list is shown.
                    TerminationType.TRANSFER_TO_SAVING_ACCOUNT -> {
                        currentAccountInputType.writeCurrent(AccountInputType.SAVING_ACCOUNT_PICKER)
                        productPickerModel.writeCurrent(savingAccountsPickerBridge.uiModel)
                        accountNumberModel.writeCurrent(null)
                        buttonModel.writeCurrent(null)
                    }

                    // Creating a new deposit needs no payout target, so all four holders are
                    // cleared, the input type included.
                    TerminationType.CREATE_NEW -> {
                        currentAccountInputType.writeCurrent(null)
                        accountNumberModel.writeCurrent(null)
                        productPickerModel.writeCurrent(null)
                        buttonModel.writeCurrent(null)
                    }

                    else -> Unit
                }
            }
            .launchIn(scope)
    }
}

// The options bridge's values under the names this chain reads them by.

/** The chosen options as they change (the options bridge's value flow). */
private val pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource.current get() = flow

/**
 * The termination option of a pick: the options bridge's values are the DepositTerminationCheckboxOptions (as the
 * termination form watcher reads the same bridge).
 */
private val Any?.option: TerminationType
    get() = (this as pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationCheckboxOption).option
