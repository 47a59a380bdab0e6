package pl.dorlelor.square.app.feature.deposit.presentation.termination

import kotlinx.coroutines.flow.flowOf
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.domain.writeCurrent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.deposit.DepositFormData
import pl.dorlelor.square.app.feature.deposit.create.usecase.CheckDepositUseCase
import pl.dorlelor.square.app.feature.deposit.create.usecase.DepositTerminationUseCaseParams
import pl.dorlelor.square.app.feature.deposit.domain.DepositCheckRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositCheckResponse
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationPresenter.AccountInputType
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationPresenter.AccountInputType.ACCOUNT_NUMBER
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationPresenter.AccountInputType.ACCOUNT_PICKER
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationPresenter.AccountInputType.SAVING_ACCOUNT_PICKER
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationPresenter.ExternalAccount
import pl.dorlelor.square.app.feature.deposit.presentation.termination.chain.AccountsPickerWatcher
import pl.dorlelor.square.app.feature.deposit.presentation.termination.chain.ButtonStateWatcher
import pl.dorlelor.square.app.feature.deposit.presentation.termination.chain.OptionsWatcher
import pl.dorlelor.square.app.feature.deposit.presentation.termination.chain.TerminationChain
import pl.dorlelor.square.app.feature.deposit.presentation.termination.chain.TerminationFormWatcher
import pl.dorlelor.square.app.feature.deposit.presentation.termination.mapper.TerminationViewMapper
import pl.dorlelor.square.app.feature.payments.transfers.OfferFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.offerTabFlow
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.lib.translations.Translations

internal data class DepositTerminationForm(
    private val lifecycle: Lifecycle,
    private val skeleton: DepositFormData,
    private val depositTerminationCheckUseCase: CheckDepositUseCase,
    private val depositTerminationUseCase: PostprocessedUseCase,
    private var token: String? = null,
    private val offerRepository: ProposalHubRepository,
) {
    /**
     * Property initializers and init blocks run in declaration order, so formState and formData
     * must be declared above the init block that reads them.
     */
    private val formState = DepositTerminationPresenter(skeleton, lifecycle)
    val formData = TerminationViewMapper(formState, skeleton).buildContent()
    private lateinit var depositCheckResponse: DepositCheckResponse

    // Set once the check has been confirmed; later submissions reuse the stored check response.
    private var offerFlowActive = false

    init {
        OptionsWatcher(
            formState.optionsSection,
            { newValue: TerminationType ->
                when (newValue) {
                    TerminationType.TRANSFER_AMOUNT -> {
                        // The offer option is registered only while no money-back account can hold
                        // the deposit currency.
                        if (isOfferEligible()) {
                            formState.moneyBackAccountPicker.register(Translations.DepositTranslations.termination.errorMessages.getAccountUnavailable(skeleton.depositDetails.product.currency.name))
                        }
                    }
                    TerminationType.CREATE_NEW -> {
                        // Switching to CREATE_NEW drops the offer selection and the flag, the same
                        // reset the account picker performs.
                        token = null
                        formData.transferOfFoundsSection.selectedProposal.current = null
                        formState.noneAccountOption.setChecked(false)
                        formData.transferOfFoundsSection.selectedAmount.current = null
                        offerFlowActive = false
                    }
                    else -> Unit
                }
            },
            lifecycle.onStack,
        )
        TerminationChain(
            formState.moneyBackAccountPicker,
            formState.accountPicker,
            formData.transferOfFoundsSection.savingFeatureData,
            formData.transferOfFoundsSection.savingPlnAccount,
            formState.moneyBackAccountField,
            formState.optionsSection,
            formState.createAccountButton,
            formState.createAccountButtonModel,
            formState.currentAccountInputType,
            skeleton.depositDetails.product.currency,
            lifecycle.onStack,
        )
        ButtonStateWatcher(
            formState.optionsSection,
            formState.createAccountButton,
            formState.createAccountButtonModel,
            lifecycle.onStack,
        )
        AccountsPickerWatcher(
            formState.moneyBackAccountPicker,
            {
                // A different money-back account invalidates the stored token, amount and
                // proposal. Clearing the flag makes the next terminate() run a new check.
                token = null
                formState.noneAccountOption.setChecked(false)
                formData.transferOfFoundsSection.selectedAmount.current = null
                formData.transferOfFoundsSection.selectedProposal.current = null
                offerFlowActive = false
            },
            lifecycle.onStack,
        )
        TerminationFormWatcher(
            formState.moneyBackAccountPicker,
            formState.accountPicker,
            formState.optionsSection,
            skeleton.depositDetails.product.currency,
            formData.transferOfFoundsSection.savingFeature,
            lifecycle.onStack,
        )
        // Eligibility is checked once, at construction, so the binder is never attached later if
        // the accounts change.
        if (isOfferEligible()) {
            OfferFlowBinder(
                { flowOf(null) },
                formState.createAccountButtonModel,
                offerRepository,
                OfferType.CURRENCY_ACCOUNTS,
                OfferTabTypeMapper.toOfferTabType(skeleton.depositDetails.product.currency),
                { id -> TerminationOfferItem.Proposal(id) },
                stack = lifecycle.onStack,
            )
        }
    }

    /**
     * Eligible only when the picker has no items, the deposit is not in PLN, and no money-back
     * account uses the deposit currency.
     */
    private fun isOfferEligible(): Boolean {
        return formState.moneyBackAccountPicker.items.isEmpty()
                && skeleton.depositDetails.product.currency != Currency.pln
                && skeleton.moneyBackAccounts.value.none { it.currency == skeleton.depositDetails.product.currency }
    }

    suspend fun submitDepositCheck(limit: DepositCheckResponse.Limit?) {
        formData.runValidation {
            // The flag is set before validation runs, so it stays set even when validation throws.
            offerFlowActive = true
            validateCheck(limit)
        }
    }

    /**
     * With no amount selected, the whole termination form is validated against the limit. Once an
     * amount is chosen, only the options are validated.
     */
    private suspend fun FormValidator.validateCheck(limit: DepositCheckResponse.Limit?) {
        if (formData.transferOfFoundsSection.selectedAmount.value == null) {
            validate(
                TerminationForm(
                    limit = limit,
                    transferOfFoundsSection = formData.transferOfFoundsSection,
                    noneAccountOption = formState.noneAccountOption,
                    moneyBackAccountPicker = formState.moneyBackAccountPicker,
                    accountPicker = formState.accountPicker,
                    moneyBackAccountField = formState.moneyBackAccountField,
                    currentAccountInputType = formState.currentAccountInputType.value,
                )
            )
        } else {
            validate(formState.optionsValidation)
        }
        throwIfInvalid()
    }

    suspend fun resolveTerminationAction(): DepositTerminationAction = formData.runValidation {
        val selection = validate(formState.terminationTypeValidation)
        throwIfInvalid()
        when (selection.value.type) {
            // Creating a new account returns straight away, with no check or termination call.
            TerminationType.CREATE_NEW -> DepositTerminationAction.RedirectToNewDepositProposal(skeleton.depositDetails)
            TerminationType.TRANSFER_TO_SAVING_ACCOUNT, TerminationType.TRANSFER_AMOUNT -> terminate()
        }
    }

    private suspend fun FormValidator.terminate(): DepositTerminationAction {
        // With no account input type selected there is nothing to validate, so this throws a
        // PresentationException instead of returning an action.
        val inputType = formState.currentAccountInputType.value ?: throw PresentationException()
        val accountResult = validateAccount(inputType)
        throwIfInvalid()
        // The validated value is cast to AccountNumber. A value of any other type throws
        // ClassCastException.
        val account = accountResult.value as AccountNumber
        val pickerSelection = isPickerSelection(inputType)
        // When the offer flow is active, the check response stored by an earlier call is reused
        // and the bouncer is not shown again. Otherwise a fresh check runs for the chosen account.
        if (!offerFlowActive) {
            depositCheckResponse = depositTerminationCheckUseCase.execute(
                DepositCheckRequest(
                    id = skeleton.depositDetails.id,
                    accountToWire = account,
                )
            ) as DepositCheckResponse
            val bouncer = depositCheckResponse.bouncer
            // A bouncer stops termination here and hands the check limit to the caller along with
            // it.
            if (bouncer != null) {
                return DepositTerminationAction.ShowBouncer(bouncer, depositCheckResponse.limit)
            }
        }
        // This runs again against the current limit, because the selected amount or proposal may
        // have changed since the check.
        validateCheck(depositCheckResponse.limit)
        val result = depositTerminationUseCase.execute(
            DepositTerminationUseCaseParams(
                skeleton.depositDetails.id,
                skeleton.depositDetails.customName ?: skeleton.depositDetails.productName,
                account,
                pickerSelection,
                if (formState.noneAccountOption.view.isChecked.value) depositCheckResponse.transferToken else null,
            )
        )
        return DepositTerminationAction.ConfirmationDepositTermination(result, account, pickerSelection)
    }

    private suspend fun FormValidator.validateAccount(inputType: AccountInputType) = when (inputType) {
        ACCOUNT_NUMBER -> validate(formState.moneyBackAccountField)
        ACCOUNT_PICKER -> validate(formState.accountPickerValidation)
        SAVING_ACCOUNT_PICKER -> validate(formState.savingAccountPickerValidation)
    }

    /**
     * Saving-account picks report false and typed account numbers report true. For the account
     * picker, only an ExternalAccount selection counts.
     */
    private fun isPickerSelection(inputType: AccountInputType): Boolean {
        return when (inputType) {
            SAVING_ACCOUNT_PICKER -> false
            ACCOUNT_NUMBER -> true
            ACCOUNT_PICKER -> formState.moneyBackAccountPicker.selectedItem is ExternalAccount
        }
    }

    private object OfferTabTypeMapper {
        fun toOfferTabType(currency: Currency): OfferTabType? {
            // Currencies are compared by code. Any currency other than CHF, EUR, GBP or USD maps
            // to null.
            return when (currency.code) {
                Currency.chf.code -> OfferTabType.CURRENCY_ACCOUNT_CHF
                Currency.eur.code -> OfferTabType.CURRENCY_ACCOUNT_EUR
                Currency.gbp.code -> OfferTabType.CURRENCY_ACCOUNT_GBP
                Currency.usd.code -> OfferTabType.CURRENCY_ACCOUNT_USD
                else -> null
            }
        }
    }
}

/** The limit the check reports as exceeded (null: none), under the name this form reads it by. */
private val DepositCheckResponse.limit: DepositCheckResponse.Limit? get() = limitExceeded

/** The transfer token the check returns (used when the termination goes with the offer's account), as the response names it. */
private val DepositCheckResponse.transferToken: String get() = token

/** The termination check of the deposit [id] wiring its money to [accountToWire] (the money-back account). */
private fun DepositCheckRequest(id: String, accountToWire: AccountNumber) =
    DepositCheckRequest(idDeposit = id, moneyBackAccount = accountToWire)

/** The deposit as the product it is (the form reads its currency); its custom name is the name the user gave it. */
private val pl.dorlelor.square.app.feature.deposit.domain.DepositDetails.product get() = this
private val pl.dorlelor.square.app.feature.deposit.domain.DepositDetails.customName get() = displayName

// The state's validators under the names the form reads them by: the termination type is the options' selection, the
// account picker is the money-back account picker (its external account counts as a picker selection) and the saving
// account picker is the state's account picker (the saving accounts).
private val DepositTerminationPresenter.terminationTypeValidation get() = optionsFormBinding
private val DepositTerminationPresenter.accountPickerValidation get() = moneyBackAccountSection
private val DepositTerminationPresenter.savingAccountPickerValidation get() = accountPickerSection

/** The deposit's currency: its balance's, which the state reads as the deposit's amount. */
private val pl.dorlelor.square.app.feature.deposit.domain.DepositDetails.currency get() = balance.currency

// The transfer section's holders under the names the form hands them to the chain and the watcher by: the saving
// feature's data is the product picker's model, its PLN account the account number field, and the saving feature's
// notice the currency infotip.
private val TerminationSection.TransferOfFoundsSection.savingFeatureData get() = productPickerModel
private val TerminationSection.TransferOfFoundsSection.savingPlnAccount get() = accountNumber

@Suppress("UNCHECKED_CAST")
private val TerminationSection.TransferOfFoundsSection.savingFeature
    get() = currencyInfotip as pl.dorlelor.square.app.common.domain.StateHolder<pl.dorlelor.square.app.widget.lists.BorderedTextItem?>

/**
 * The limit check in the form this form builds it: the "none account" checkbox is the agreement to ignore the limits
 * (ticking it lets the check's transfer token go with the termination), the money-back account picker is the account
 * picker, the state's account picker the saving account picker, and the current input type names where the limit's
 * message shows.
 */
private fun TerminationForm(
    currentAccountInputType: AccountInputType?,
    limit: DepositCheckResponse.Limit?,
    transferOfFoundsSection: TerminationSection.TransferOfFoundsSection,
    noneAccountOption: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge,
    moneyBackAccountPicker: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge,
    accountPicker: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge,
    moneyBackAccountField: pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator,
) = TerminationForm(
    limit = limit,
    transferOfFoundsSection = transferOfFoundsSection,
    agreementOfIgnoreLimits = noneAccountOption,
    accountsPickerBridge = moneyBackAccountPicker,
    savingAccountPickerBridge = accountPicker,
    accountNumberValidation = moneyBackAccountField,
    focusTarget = currentAccountInputType,
)

/** The selected termination option's type: the options bridge holds DepositTerminationCheckboxOption entities. */
private val Any?.type: TerminationType get() = (this as DepositTerminationCheckboxOption).option

/** The money-back accounts the skeleton lists. */
private val pl.dorlelor.square.app.common.domain.Listing.value get() = products

/** The checkbox's view: the selection item it shows (its isChecked state). */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge.view get() = model

/** A tapped account offer: the screen's offer proposal action, which opens that offer (the presenter's OfferProposalAction). */
private object TerminationOfferItem {
    fun Proposal(offer: pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal): TerminationAction =
        TerminationAction.OfferProposalAction(offer)
}

/**
 * The account offers in the form this form binds them: while the stack scope lives, the offer of [offerType] and
 * [offerTabType], looked up while no account is picked, is written into [createAccountButton] as a button whose click
 * is [mapProposal]'s action (as the transfers' offerTabFlow maps a proposal).
 */
private fun OfferFlowBinder(
    selectedAccount: () -> kotlinx.coroutines.flow.Flow<Any?>,
    createAccountButton: pl.dorlelor.square.app.common.domain.StateHolder<pl.dorlelor.square.app.widget.TextAction?>,
    offerRepository: ProposalHubRepository,
    offerType: OfferType,
    offerTabType: OfferTabType?,
    mapProposal: (pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal) -> pl.dorlelor.square.app.widget.Placeholder,
    stack: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = stack.addOnChangeListener { scope ->
    pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource { selectedAccount() }
        .offerTabFlow(offerRepository, offerType, offerTabType, mapProposal, null)
        .onEach { createAccountButton.writeCurrent(it) }
        .launchIn(scope)
}
