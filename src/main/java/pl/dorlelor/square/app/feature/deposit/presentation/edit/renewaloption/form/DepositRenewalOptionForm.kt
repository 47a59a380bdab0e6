package pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.IdentifiableByString
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.common.domain.YesNo
import pl.dorlelor.square.app.common.domain.producePublicReadOnce
import pl.dorlelor.square.app.common.formatter.InputFormatter
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.toDropdownRow
import pl.dorlelor.square.app.common.mapper.toOptionRow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormFocus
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
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.createDefaulted
import pl.dorlelor.square.app.widget.lists.dropdown.DropdownPlaceholder
import pl.dorlelor.square.app.widget.lists.dropdown.DropdownRow
import pl.dorlelor.square.app.widget.lists.option.OptionRow
import pl.dorlelor.square.lib.translations.Translations.CommonTranslations
import pl.dorlelor.square.lib.translations.Translations.DepositTranslations
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations

class DepositRenewalOptionForm(
    private val depositDetails: DepositDetails,
    private val moneyBackAccounts: Listing<BaseProduct>,
    lifecycle : Lifecycle
) {
    private val accountsPickerBridge: PickerBridge
    private val accountNumberValidation: FormFieldValidator
    private val optionsBridge: CheckboxFormBridge<YesNo>
    private val options: List<YesNo>

    private val terminationValidator: TerminationValidator

    private val selectedOption : RichText

    init {
        val pickerTag = "deposit.edit.pickers.deposit_renewal_option_account_picker".createPlainText()
        val placeholder = DepositTranslations.renewalOption().moneyBack().accountLabel()
        val productPickerItems = productOptions()
        // productOptions() must not be empty here, because first() throws on an empty list. The
        // list may hold a null entry, and then the initial item is null.
        val productPickerInitialItem = productPickerItems.first()
        // With no replay and a one-slot buffer that drops the oldest value, tryEmit never
        // suspends. Only the latest pending pick is kept, and picks made while nothing collects
        // are lost.
        val clickFlow = MutableSharedFlow<IdentifiableByString>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        // Shared by the picker widget and all of its dropdown rows.
        val selected = producePublicReadOnce(null)
        // The picker starts enabled.
        val enabled = producePublicReadOnce(true)

        // onPick casts the picked value, so any item that is not IdentifiableByString throws here.
        val pickerWidget = PickerWidget(
            enabledState = enabled,
            header = pickerTag.withSuffix("picker"),
            currentlyPicked = selected,
            testTag = "money_back_account",
            onPick = { clickFlow.tryEmit(it as IdentifiableByString) }
        )

        // Validation errors move focus to this picker widget.
        val errorFocusHandler = ErrorFocusHandler(FormFocus.Element(ItemSubmitter(pickerWidget)))

        // Both placeholders share the text, tag, selected and enabled state, so list and header
        // always show the same thing.
        val listPlaceholder = DropdownPlaceholder(placeholder, null, testTag = pickerTag.asString())
        listPlaceholder.bindSelected(selected)
        listPlaceholder.bindEnabled(enabled)
        val headerPlaceholder = DropdownPlaceholder(placeholder, null, testTag = pickerTag.asString())
        headerPlaceholder.bindSelected(selected)
        headerPlaceholder.bindEnabled(enabled)

        accountsPickerBridge = PickerBridge(
            pickerWidget,
            clickFlow,
            { t, index ->
                val label = pickerTag.indexed(index)
                val item = t as IdentifiableByString
                if (item is BaseProduct) {
                    item.toOptionRow(label)
                } else {
                    // Any item that is not a BaseProduct must be the AccountOption built by
                    // toOption, or the cast throws.
                    val option = item as AccountOption
                    OptionRow(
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
                    item.toDropdownRow(label, accountLabel)
                } else {
                    val option = item as AccountOption
                    DropdownRow(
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
            valueFormatter = InputFormatter.NONE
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

        // Only isNewFundsDeposit == true gives YES. Both false and null give NO. first always
        // matches because options holds both values.
        optionsBridge.selectEntity(options.first { it == if (depositDetails.isNewFundsDeposit == true) YesNo.YES else YesNo.NO})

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

    /**
     * The deposit's money-in account at another bank, offered beside the products (moved from DepositRenewalOptionForm.2.kt).
     * accountName() gives the id, which defaults to "externalAccount", not the account number.
     */
    class AccountOption(
        id: String = "externalAccount",
        val display: RichText?,
        val account: AccountNumber
    ) : SerializableLabel {
        override val accountName: String = id
    }
}
