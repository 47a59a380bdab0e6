/*
 * Fills and locks the BIC/SWIFT field from transfer-info lookups and unlocks the other bank fields
 * when BIC/SWIFT changes. Either of two optional sources, the view model's submit state or the
 * presenter's UI state, can drive the fill. A loaded or data state goes to fillBankFromAccount,
 * and any other state unlocks BIC/SWIFT. Any change to the BIC/SWIFT value unlocks the bank-name
 * input, its icon button and the bank address field.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoPresenter
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton

class RecipientInfoChain(
    scopeProvider: ChangeNotifier,
    private val bicOrSwiftBridge: FormBridge,
    private val bankNameModel: InputWithIconButton,
    private val bankAddressBridge: FormBridge,
    private val accountNumberForm: FormFieldValidator,
    private val transferInfoSource: TransferInfoViewModel? = null,
    private val bankInfoSource: TransferInfoPresenter? = null,
) {
    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // When a source is null, no collector is launched for it, so the chain works with either
        // source, both or neither.
        transferInfoSource?.submitForm?.flow
            ?.onEach { state ->
                if (state is TransferInfoViewModel.State.Loaded) {
                    fillBankFromAccount(state.info, state.query.recipientAccountNumber)
                } else {
                    // Any state other than Loaded, whatever it is, hands BIC/SWIFT back to the
                    // user.
                    bicOrSwiftBridge.uiModel.isEnabled.writeCurrent(true)
                }
            }
            ?.launchIn(scope)

        bankInfoSource?.mutableStateProvider?.flow
            ?.onEach { state ->
                if (state is TransferInfoPresenter.UiState.Data) {
                    fillBankFromAccount(state.info, state.accountNumber)
                } else {
                    bicOrSwiftBridge.uiModel.isEnabled.writeCurrent(true)
                }
            }
            ?.launchIn(scope)

        // Each emitted value unlocks the three fields, whatever its content, including an empty or
        // null value.
        bicOrSwiftBridge.validationSource.validationState
            .onEach {
                bankNameModel.inputModel.isEnabled.writeCurrent(true)
                bankNameModel.button.isEnabled.writeCurrent(true)
                bankAddressBridge.uiModel.isEnabled.writeCurrent(true)
            }
            .launchIn(scope)
    }

    private suspend fun fillBankFromAccount(
        info: RecipientInfo,
        number: AccountNumber?,
    ) {
        // A missing number returns early and leaves the BIC/SWIFT lock as it was.
        if (number == null) {
            return
        }

        // A result is applied only if it was loaded for the account currently in the form.
        // Example: if info for account X arrives after the user has typed Y, the numbers differ
        // and the result is ignored.
        if (number == accountNumberForm.flowProvider.flow.firstOrNull()) {
            // A lookup that found no bank gives null here, and that case ends in the unlock branch
            // below.
            val bank: Bank? = info.optional.getOrNull()
            val bicOrSwift = bank?.bicOrSwift

            if (bicOrSwift != null) {
                bicOrSwiftBridge.uiModel.isEnabled.writeCurrent(false)
                // The field is locked before its text is replaced.
                bicOrSwiftBridge.updateText(bicOrSwift)
            } else {
                bicOrSwiftBridge.uiModel.isEnabled.writeCurrent(true)
            }
        }
    }
}

/** The account the info was loaded for (the query's destination), under the name the chain reads it. */
private val TransferDetails.recipientAccountNumber: AccountNumber? get() = destination

/** The field's value changes, under the name the chain follows them by. */
private val ValueFlowSource.validationState get() = valueFlow

/** The bank name's input and its icon button, under the names the chain unlocks them by. */
private val InputWithIconButton.inputModel get() = input
/**
 * The action maps to the icon button, which the BIC/SWIFT collector unlocks together with the
 * input.
 */
private val InputWithIconButton.button get() = action
