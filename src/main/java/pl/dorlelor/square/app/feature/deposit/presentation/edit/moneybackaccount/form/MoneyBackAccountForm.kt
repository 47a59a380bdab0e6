/*
 * Drives the money-back account edit form. Construction builds the view state once through the
 * mapper, then preselects an account. On refresh the form validates one field, takes the account
 * number from the typed input or from the picker, and sends a money-back-only edit request through
 * the use case. It returns the request paired with the result.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.moneybackaccount.form

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.validateForm
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.deposit.DepositOption
import pl.dorlelor.square.app.feature.deposit.create.usecase.DepositEditUseCaseParams
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest
import pl.dorlelor.square.app.feature.deposit.presentation.edit.moneybackaccount.mapper.MoneyBackAccountMapper
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.SelectAccountState
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.bridge.DepositAccountSelectionBridge
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.form.SelectAccountForm

class MoneyBackAccountForm(
    private val depositEditUseCase: PostprocessedUseCase,
    private val depositDetails: DepositDetails,
    bridge: DepositAccountSelectionBridge,
    lifecycle: Lifecycle,
) : SelectAccountForm(bridge, lifecycle) {

    /**
     * Initialised before the init block runs, so the picker's item count at construction decides
     * whether the mapper shows the picker or the typed-account field; later item changes don't
     * rebuild this state.
     */
    private val viewState = MoneyBackAccountMapper(
        bridge = bridge,
        showAccountSelector = hasNoAccountSelected()
    ).createViewState()

    init {
        selectDefaultAccount()
    }

    override val state: SelectAccountState
        get() = viewState

    /**
     * True when the picker has no items at all, whatever is or isn't selected.
     */
    private fun hasNoAccountSelected(): Boolean = bridge.picker.items.isEmpty()

    /**
     * Either preselects the default account or clears the selection, so the form never starts with a
     * leftover choice.
     */
    private fun selectDefaultAccount() {
        // With items present the bridge's default account is selected; with none, the selection is
        // set to null.
        if (bridge.picker.items.any()) {
            bridge.picker.select(bridge.defaultAccount)
        } else {
            bridge.picker.select(null)
        }
    }

    override suspend fun refresh() = validateForm(state) {
        // Only one field is validated: the typed-account field when there are no items, otherwise
        // the termination field.
        val validation = if (hasNoAccountSelected()) {
            validate(bridge.validation)
        } else {
            validate(bridge.termination)
        }

        // The account is resolved and the request built only after this returns.
        throwIfInvalid()

        // Without accounts to pick from, the number comes from the validated input
        val account: AccountNumber? = if (hasNoAccountSelected()) {
            // The validated field's data must be an AccountNumber or null, or this cast throws.
            validation?.data as AccountNumber?
        } else {
            // A picked product sends its account number, no pick sends null, and any other pick
            // must be an ExternalBankAccount or the cast throws.
            when (val selectedAccount = bridge.picker.selected) {
                is BaseProduct -> selectedAccount.secondaryAccountNumber
                null -> null
                else -> (selectedAccount as DepositAccountSelectionBridge.ExternalBankAccount).account
            }
        }

        val request = DepositEditRequest(
            moneyBackAccount = account
        )

        // The edit type tells the shared use case which deposit option is being changed.
        val result = depositEditUseCase.process(
            params = DepositEditUseCaseParams(
                depositDetails = depositDetails,
                request = request,
                depositEditType = DepositOption.MONEY_BACK_ACCOUNT
            )
        )

        // This pair is the block's result.
        request to result
    }
}

/** The account picked in the money-back picker (null while none is). */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.selected get() = selectedValue

/** The number a picked product sends as the money-back account: its account number (the one number a product holds). */
private val BaseProduct.secondaryAccountNumber get() = accountNumber
