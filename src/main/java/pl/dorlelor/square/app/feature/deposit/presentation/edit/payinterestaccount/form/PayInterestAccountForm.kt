/*
 * Builds a pay-interest account edit from the account picker. The screen model comes from the
 * mapper when the form is constructed. refresh validates the form, reads the chosen account and
 * sends it through the edit use case. The bridge is shared with the inherited selection form, so
 * refresh sees whatever the picker holds at that moment.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.payinterestaccount.form

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.deposit.DepositOption
import pl.dorlelor.square.app.feature.deposit.create.usecase.DepositEditUseCaseParams
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest
import pl.dorlelor.square.app.feature.deposit.presentation.edit.payinterestaccount.mapper.PayInterestAccountMapper
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.bridge.DepositAccountSelectionBridge
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.bridge.DepositAccountSelectionBridge.ExternalBankAccount
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.form.SelectAccountForm

class PayInterestAccountForm(
    private val depositEditUseCase: PostprocessedUseCase,
    private val depositDetails: DepositDetails,
    bridge: DepositAccountSelectionBridge,
    lifecycle: Lifecycle,
) : SelectAccountForm(bridge, lifecycle) {

    /**
     * Built once per form instance from the bridge, through the mapper's buildModel.
     */
    override val state = PayInterestAccountMapper(bridge).buildModel()

    override suspend fun refresh(): Pair<DepositEditRequest, ConfirmationResult> {
        return FormValidation.runValidation(state) {
            // Termination is validated before throwIfInvalid, so its results are in place when
            // throwIfInvalid checks the form.
            validate(bridge.termination)
            throwIfInvalid()
            // A null picker value gives a null moneyOutAccount. A BaseProduct gives its account
            // number. Any other value must be an ExternalBankAccount, or the cast throws
            // ClassCastException.
            val destinationAccount = bridge.picker.current?.let { it ->
                when (it) {
                    is BaseProduct -> {
                        it.accountNumber
                    }

                    else -> {
                        (it as ExternalBankAccount).account
                    }
                }
            }
            // Only moneyOutAccount is set here; the DepositDetails and the PAY_INTEREST_ACCOUNT
            // option travel in the use case params instead.
            val request = DepositEditRequest(moneyOutAccount = destinationAccount)
            val result =
                depositEditUseCase.process(DepositEditUseCaseParams(depositDetails, request, DepositOption.PAY_INTEREST_ACCOUNT))
            // The request that was sent is returned alongside its result.
            request to result
        }
    }
}
