package pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.IdentifiableByString
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.common.domain.YesNo
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.toDropdownItem
import pl.dorlelor.square.app.common.mapper.toOptionListItem
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.validation.AccountNumberValidator
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.presentation.termination.TerminationValidator
import pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.form.DepositRenewalOptionForm.AccountOption
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.createDefaulted
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.dropdown.TextPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.Translations.DepositTranslations
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.deposit.DepositOption
import pl.dorlelor.square.app.feature.deposit.create.usecase.DepositEditUseCaseParams
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest
import pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.RenewalOptionsScreen
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.lib.translations.deposit.DepositRenewalTranslations
import pl.dorlelor.square.lib.translations.transfer.TransferAccountNumberTexts

class RenewalOptionBridge(
    private val depositDetails: DepositDetails,
    private val moneyBackAccounts: Listing,
    lifecycle : Lifecycle
) {
    private val accountsPickerBridge: PickerBridge
    private val accountNumberValidation: FormFieldValidator
    private val optionsBridge: CheckboxFormBridge
    private val options: List<YesNo>

    private val terminationValidator: TerminationValidator

    private val selectedOption : RichText

    init {
        val pickerTag = "deposit.edit.pickers.deposit_renewal_option_account_picker".createPlainText()
        val placeholder = DepositTranslations.renewalOption().moneyBack().accountLabel()
        val productPickerItems = productOptions()
        // With no money-back accounts the list is empty and the picker starts with nothing
        // picked. The list may hold a null entry, and then the initial item is null too.
        val productPickerInitialItem = productPickerItems.firstOrNull()
        // With no replay and a one-slot buffer that drops the oldest value, tryEmit never
        // suspends. Only the latest pending pick is kept, and picks made while nothing collects
        // are lost.
        val clickFlow = MutableSharedFlow<IdentifiableByString>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        // Shared by the picker widget and all of its dropdown rows.
        val selected = createReadOnlyValue(null)
        // The picker starts enabled.
        val enabled = createReadOnlyValue(true)

        // onPick casts the picked value, so any item that is not IdentifiableByString throws here.
        val pickerWidget = PickerWidget(
            enabledState = enabled,
            header = pickerTag.withSuffix("picker"),
            currentlyPicked = selected,
            testTag = "money_back_account",
            onPick = { clickFlow.tryEmit(it as IdentifiableByString) }
        )

        // Validation errors move focus to this picker widget.
        val errorFocusHandler = ErrorFocusHandler(ErrorFocusHandler.Element(ItemSubmitter(pickerWidget)))

        // Both placeholders share the text, tag, selected and enabled state, so list and header
        // always show the same thing.
        val listPlaceholder = IconPicker(placeholder, null, testTag = pickerTag.asString())
        listPlaceholder.bindSelected(selected)
        listPlaceholder.bindEnabled(enabled)
        val headerPlaceholder = IconPicker(placeholder, null, testTag = pickerTag.asString())
        headerPlaceholder.bindSelected(selected)
        headerPlaceholder.bindEnabled(enabled)

        accountsPickerBridge = PickerBridge(
            pickerWidget,
            clickFlow,
            { t, index ->
                val label = pickerTag.indexed(index)
                val item = t as IdentifiableByString
                if (item is BaseProduct) {
                    item.toOptionListItem(label)
                } else {
                    // Any item that is not a BaseProduct must be the AccountOption built by
                    // toOption, or the cast throws.
                    val option = item as AccountOption
                    OptionListItem(
                        item,
                        null,
                        option.display ?: "".createPlainText(),
                        description = AccountNumberFormatter.format(option.account).createPlainText(),
                        testTag = label.asString()
                    )
                }
            },
            { t, index ->
                val label = pickerTag.indexed(index)
                val item = t as IdentifiableByString
                val accountLabel = DepositTranslations.renewalOption().moneyBack().accountLabel()
                val row = if (item is BaseProduct) {
                    item.toDropdownItem(label, accountLabel)
                } else {
                    val option = item as AccountOption
                    TextPicker(
                        accountLabel,
                        option.display,
                        description = AccountNumberFormatter.format(option.account).createPlainText(),
                        testTag = label.asString()
                    )
                }
                // Each dropdown row binds the shared state, so one row's selection is reflected
                // across the picker.
                row.bindSelected(selected)
                row.bindEnabled(enabled)
                row
            },
            headerPlaceholder,
            listPlaceholder,
            productPickerItems,
            productPickerInitialItem,
            errorFocusHandler,
            lifecycle.onStack
        )

        val accountNumberBridge = FormBridge(
            config = createDefaulted(
                lhs = DepositTranslations.renewalOption().moneyBack().accountLabel(),
                rhs = TransferTranslations.accountNumber().hint(),
                testTag = "money_back_account"
            ),
            valueFormatter = TextStyles.NONE
        )


        accountNumberValidation = FormFieldValidator(
            bridge = accountNumberBridge,
            validator =  AccountNumberValidator,
            lifecycle.onStack
        )

        options = listOf(YesNo.YES, YesNo.NO)
        optionsBridge = CheckboxFormBridge(
            lifecycle.onStack,
            items = options,
            textProvider = {
                if (it == YesNo.YES) DepositTranslations.renewalOption().moneyBack().yesOption()
                else DepositTranslations.renewalOption().moneyBack().noOption()
            }
        )

        // The deposit's current renewal is preselected: only renewable == true gives YES. first always
        // matches because options holds both values.
        optionsBridge.selectEntity(options.first { it == if (depositDetails.renewable == true) YesNo.YES else YesNo.NO})

        selectedOption = TransferTranslations.accountNumber().selectedOption()

        // productOptions() is computed again here. The no-accounts message is used only when that
        // list has no entries at all.
        terminationValidator = TerminationValidator(
            lifecycle.onStack,
            accountsPickerBridge,
            if (productOptions().none()) CommonTranslations.accounts().noAccountsInfo() else selectedOption
        )
    }

    /**
     * The list is the money-back products, plus the deposit's money-in account. That account is
     * appended only for PLN deposits whose isMoneyInInternalBankAccount is exactly false. The
     * appended entry is null when the money-in data has no account.
     */
    private fun productOptions(): List<IdentifiableByString?> {
        val currency = depositDetails.amount.currency
        val moneyInAccount = depositDetails.moneyInAccount.toOption()
        val plusOneRev =
            if (currency == Currency.pln && depositDetails.isMoneyInInternalBankAccount == false) {
                moneyBackAccounts.products + moneyInAccount
            } else {
                moneyBackAccounts.products
            }.toList()

        return plusOneRev
    }

    /**
     * Returns null when the money-in data or its account number is missing. display is null when
     * bankName is missing.
     */
    private fun DepositDetails.MoneyInOutAccount?.toOption(): AccountOption? =
        if (this != null && account != null) {
            AccountOption(
                display = bankName?.createPlainText(),
                account = account
            )
        } else {
            null
        }

    fun getBridge() = accountNumberValidation
    fun getPickerBridge() = accountsPickerBridge
    fun getOptionsBridge() = optionsBridge
    fun getTerminationValidator() = terminationValidator
    fun getSelectedOption(): RichText = selectedOption

    // The bridge under the names the renewal form (DepositRenewalOptionForm, moved from DepositRenewalOptionForm.2.kt) calls it by.
    fun accountPicker() = accountsPickerBridge
    fun accountIndicationValidator() = accountNumberValidation
    fun accountSelectionValidator() = terminationValidator
    fun renewalChoice() = optionsBridge

    /** The account the picker starts on: the first one offered (the picker's initial item above). */
    fun defaultAccount() = accountsPickerBridge.items.first()
}

/**
 * Builds the renewal-option screen, wires its bindings and turns the user's choice into a deposit
 * edit request (moved from DepositRenewalOptionForm.2.kt; its RenewalOptionBridge is the class above, its form and display
 * bindings are AccountPickerSync and CurrencyMismatchNotice).
 */
data class DepositRenewalOptionForm(
    private val depositDetails: DepositDetails,
    private val availableBankAccounts: Listing,
    private val depositEditUseCase: PostprocessedUseCase,
    private val lifecycle: Lifecycle
) {

    /**
     * Must stay declared before renewalOptions: property initializers run in order, and the
     * builder reads this bridge.
     */
    private val bridge: RenewalOptionBridge =
        RenewalOptionBridge(depositDetails, availableBankAccounts, lifecycle)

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
        return bridge.accountPicker().items.isEmpty()
    }

    /**
     * With no money-back accounts to pick from, the account-indication validator is used instead
     * of the selection validator.
     */
    private suspend fun selectRenewalAccount(validator: FormValidator): ValidationResult<Any?> {
        return if (hasNoMoneyBackAccounts()) {
            validator.validate(bridge.accountIndicationValidator())
        } else {
            validator.validate(bridge.accountSelectionValidator())
        }
    }

    private fun updateSelectedAccount() {
        if (bridge.accountPicker().items.isNotEmpty()) {
            bridge.accountPicker().select(bridge.defaultAccount())
        } else {
            bridge.accountPicker().select(null)
        }
    }

    /**
     * Anything other than YES, including no choice, counts as not renewable, and then a money-back
     * account must pass validation.
     */
    suspend fun loadRenewalRequest(): Pair<DepositEditRequest, ConfirmationResult> {
        return FormValidation.runValidation(renewalOptions) { validator ->
            val renewable = bridge.renewalChoice().selectedEntity == YesNo.YES

            val accountNumber = if (renewable) {
                null
            } else {
                selectRenewalAccount(validator)
            }

            // Stops here on invalid input, so the use case never runs with an unvalidated account.
            validator.throwIfInvalid()

            val request = DepositEditRequest(
                moneyBackAccount = accountNumber?.data as AccountNumber?,
                renewable = renewable
            )

            val execution = depositEditUseCase.process(
                DepositEditUseCaseParams(depositDetails, request, DepositOption.RENEWAL_OPTION)
            )

            request to execution
        }
    }

    /**
     * The deposit's money-in account at another bank, offered beside the products.
     * accountName gives the id, which defaults to "externalAccount", not the account number.
     */
    class AccountOption(
        id: String = "externalAccount",
        val display: RichText?,
        val account: AccountNumber
    ) : SerializableLabel {
        override val accountName: String = id
    }
}

// The renewal form's bindings under the names it calls them by: the picker/number switch (AccountPickerSync: the picker
// while money-back accounts exist, the typed number while none do) and the currency notice (CurrencyMismatchNotice).

@Suppress("UNCHECKED_CAST")
private fun RenewalOptionFormBinding(
    selectionFlow: PickerBridge,
    productPickerModel: StateHolder<*>,
    accountNumber: StateHolder<*>,
    accountIndicationValidator: FormFieldValidator,
    explicitSelection: CheckboxFormBridge,
    hasNoMonedBackAccounts: Boolean,
    lifecycle: ChangeNotifier,
) = AccountPickerSync(
    selectionFlow,
    productPickerModel as StateHolder<PickerWidget?>,
    accountNumber as StateHolder<TextInputModel?>,
    accountIndicationValidator,
    explicitSelection,
    hasNoMonedBackAccounts,
    lifecycle,
)

@Suppress("UNCHECKED_CAST")
private fun RenewalOptionDisplayBinding(
    monedBackAccountSelection: PickerBridge,
    explicitSelection: CheckboxFormBridge,
    reactivationTarget: Currency,
    currencyInfotip: StateHolder<*>,
    lifecycle: ChangeNotifier,
) = CurrencyMismatchNotice(
    monedBackAccountSelection,
    explicitSelection,
    reactivationTarget,
    currencyInfotip as StateHolder<BorderedTextItem?>,
    lifecycle,
)

/** The deposit's renewal: it renews in the deposit's own currency, the one the notice compares the picked account with. */
private fun DepositDetails.renewalDetails() = this

private fun DepositDetails.reactivationTarget(): Currency = balance.currency

// The picker parts in the argument forms this bridge passes them in (the selection bridge builds the same picker).

/** No input formatting: the default text styles. */
private val TextStyles.Companion.NONE: TextStyles get() = TextStyles.DEFAULT

/** The picker's errors go to [target], the picker widget (ItemSubmitter writes them into its error). */
private fun ErrorFocusHandler.Companion.Element(target: ItemSubmitter) = ErrorFocusHandler.ErrorRegistry(target)

private fun ErrorFocusHandler(registry: ErrorFocusHandler.ErrorRegistry): ErrorFocusHandler = CallbackErrorReceiver(registry)

/**
 * The rows share the picked account through the widget: PickerBridge writes each pick into the widget's currentlyPicked
 * (this form's `selected`) and into its prompt header, and drops the picked one from the rows; the rows (IconPicker,
 * TextPicker) hold no selection of their own, so there is nothing more to bind.
 */
@Suppress("UNUSED_PARAMETER")
private fun ListWithErrors.bindSelected(selected: StateHolder<*>) = Unit

/** The external account's option row: the bank name is its title, the account number under it (as a product row's). */
private fun OptionListItem(item: IdentifiablePlaceholder, icon: RichText?, title: RichText, description: RichText, testTag: String) =
    OptionListItem(optionId = item, label = icon, title = title, title2 = description, testTag = testTag)

/** The typed account field: [lhs] its label, [rhs] the text shown while it is empty, [testTag] its tag. */
private fun createDefaulted(lhs: RichText, rhs: RichText, testTag: String) =
    TextInputFactory.createDefaulted(label = lhs, placeholder = rhs, testTag = testTag)

private fun FormBridge(config: TextInputModel, valueFormatter: TextStyles) = FormBridge(uiModel = config, textFormatting = valueFormatter)

private fun CheckboxFormBridge(scopeProvider: ChangeNotifier, items: List<YesNo>, textProvider: (YesNo) -> RichText) =
    CheckboxFormBridge(scopeProvider, null, items, { textProvider(it as YesNo) })

/** The deposit's money, as the form reads its currency (the balance is in the deposit's currency). */
private val DepositDetails.amount get() = balance

private val DepositDetails.MoneyInOutAccount.account get() = accountNumber

// The texts under the names this form reads them by: the renewal option's options section (deposit_renewal_option
// options_section: account_label, yes_option, no_option).

private fun DepositRenewalTranslations.moneyBack() = optionsSection

/** The picker's error while accounts are offered: the general "field_fill_required", as the selection bridge's. */
private fun TransferAccountNumberTexts.selectedOption() = pl.dorlelor.square.lib.translations.Translations.ErrorsTranslations.general.fieldFillRequired()

/** The picker's error while none is offered: the deposit forms' no_accounts_available, as the create form shows it. */
private object CommonTranslations {
    fun accounts() = this
    fun noAccountsInfo(): RichText = DepositTranslations.depositCreate.noAccountsAvailable
}

/** The money-in account's option; [account] is the number the caller has just checked is there. */
private fun AccountOption(display: RichText?, account: AccountNumber?) =
    DepositRenewalOptionForm.AccountOption(display = display, account = requireNotNull(account))
