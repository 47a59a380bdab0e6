package pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.form

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.common.domain.YesNo
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.deposit.create.usecase.DepositEditUseCaseParams
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest
import pl.dorlelor.square.app.feature.deposit.DepositOption
import pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.RenewalOptionsScreen
import pl.dorlelor.square.app.widget.RichText

/**
 * Builds the renewal-option screen, wires its bindings and turns the user's choice into a deposit
 * edit request.
 */
data class DepositRenewalOptionForm(
    private val depositDetails: DepositDetails,
    private val moneyBackAccounts: Listing<AccountNumber>,
    private val depositEditUseCase: PostprocessedUseCase,
    private val lifecycle: Lifecycle
) {

    /**
     * Must stay declared before renewalOptions: property initializers run in order, and the
     * builder reads this bridge.
     */
    private val bridge: RenewalOptionBridge =
        RenewalOptionBridge(depositDetails, moneyBackAccounts, lifecycle)

    /**
     * The init block below runs after this initializer, so the bindings can read optionsSection.
     */
    val renewalOptions: RenewalOptionsScreen = RenewalOptionBuilder(bridge).create()

    init {
        RenewalOptionFormBinding(
            selectionFlow = bridge.accountPicker(),
            productPickerModel = renewalOptions.optionsSection.productPickerModel,
            accountNumber = renewalOptions.optionsSection.accountNumber,
            accountIndicationValidator = bridge.accountIndicationValidator(),
            explicitSelection = bridge.renewalChoice(),
            hasNoMonedBackAccounts = hasNoMoneyBackAccounts(),
            lifecycle = lifecycle.onStack,
        )

        RenewalOptionDisplayBinding(
            monedBackAccountSelection = bridge.accountPicker(),
            explicitSelection = bridge.renewalChoice(),
            reactivationTarget = depositDetails.renewalDetails().reactivationTarget(),
            currencyInfotip = renewalOptions.optionsSection.currencyInfotip,
            lifecycle = lifecycle.onStack,
        )

        // With accounts available, bridge.defaultAccount() is preselected; with none, the picker
        // is cleared to null.
        updateSelectedAccount()
    }


    private fun hasNoMoneyBackAccounts(): Boolean {
        return bridge.accountPicker().items().isEmpty()
    }

    /**
     * With no money-back accounts to pick from, the account-indication validator is used instead
     * of the selection validator.
     */
    private suspend fun selectRenewalAccount(validator: FormValidator): ValidationResult<AccountNumber?> {
        return if (hasNoMoneyBackAccounts()) {
            validator.validate(bridge.accountIndicationValidator())
        } else {
            validator.validate(bridge.accountSelectionValidator())
        }
    }

    private fun updateSelectedAccount() {
        if (bridge.accountPicker().items().isNotEmpty()) {
            bridge.accountPicker().register(bridge.defaultAccount())
        } else {
            bridge.accountPicker().register(null)
        }
    }

    /**
     * Anything other than YES, including no choice, counts as not renewable, and then a money-back
     * account must pass validation.
     */
    suspend fun loadRenewalRequest(): Pair<DepositEditRequest, ConfirmationResult> {
        return FormValidation.runValidation(renewalOptions) { validator ->
            val renewable = bridge.renewalChoice().selectedValue() == YesNo.YES

            val accountNumber = if (renewable) {
                null
            } else {
                selectRenewalAccount(validator)
            }

            // Stops here on invalid input, so the use case never runs with an unvalidated account.
            validator.throwIfInvalid()

            val request = DepositEditRequest(
                moneyBackAccount = accountNumber?.data(),
                renewable = renewable
            )

            val execution = depositEditUseCase.process(
                DepositEditUseCaseParams(depositDetails, request, DepositOption.RENEWAL_OPTION)
            )

            request to execution
        }
    }

    /**
     * accountName() returns the id, which defaults to "externalAccount", not the account number.
     */
    class AccountOption(
        private val id: String = "externalAccount",
        val display: RichText?,
        val account: AccountNumber
    ) : SerializableLabel {
        override fun accountName(): String = id
    }
}
