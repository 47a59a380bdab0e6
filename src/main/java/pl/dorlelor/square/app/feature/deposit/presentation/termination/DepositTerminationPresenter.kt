/*
 * Builds the deposit termination form from the DepositFormData skeleton: two account pickers, a
 * typed account-number field, a confirmation checkbox, and a checkbox group of termination
 * choices. Each picker feeds widget selections through a one-slot shared flow into PickerBridge,
 * and TerminationValidator wraps each picker for validation. Which choices appear depends on the
 * deposit's currency and the user's context, and the first one is preselected during construction.
 * Parts register with the given Lifecycle, most on onStack and the two checkbox validations on
 * onVisible. Properties initialize top to bottom, so options must stay below accountPicker, whose
 * choices it reads.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.termination

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.IdentifiableByString
import pl.dorlelor.square.app.common.domain.ReadOnlyValue
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.productDropdown
import pl.dorlelor.square.app.common.mapper.productRow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFocusTarget
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.OneOfCheckboxesSelectedValidation
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.validation.AccountNumberValidator
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.deposit.DepositFormData
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.dropdown.TextPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.DepositTranslations
import pl.dorlelor.square.lib.translations.TransferTranslations

/**
 * skeleton supplies accounts, deposit details and user context; lifecycle is a plain constructor
 * parameter, so only the property initializers below can read its onStack and onVisible notifiers.
 */
class DepositTerminationPresenter(
    private val skeleton: DepositFormData,
    lifecycle: Lifecycle,
    val createAccountButton: StateHolder<TextAction?> = FlowFactory.createReadOnlyValue(null),
    val createAccountButtonModel: StateHolder<TextAction?> = FlowFactory.createReadOnlyValue(null),
    val currentAccountInputType: StateHolder<DepositTerminationPresenter.AccountInputType?> = FlowFactory.createReadOnlyValue(null),
) {

    /**
     * Picker over the moneyBackSavingAccounts listing; its choices also decide whether the
     * saving-account transfer option is enabled.
     */
    val accountPicker = run {
        val stackLifecycle = lifecycle.onStack
        val tag = TextNodeFactory.createTag("deposit_account_picker")
        val label = DepositTranslations.termination.form.chooseAccount
        val choices = skeleton.moneyBackSavingAccounts.accounts()
        // firstOrNull gives null for an empty listing instead of throwing, so construction does
        // not fail for a user with no saving accounts.
        val initial = skeleton.moneyBackSavingAccounts.accounts().firstOrNull()
        // Replay 0 with one buffered slot and DROP_OLDEST: tryEmit in onSelected never suspends or
        // fails, a burst of picks keeps only the newest, and a pick made while nothing collects is
        // not kept.
        val selections = MutableSharedFlow<BaseProduct>(0, 1, BufferOverflow.DROP_OLDEST)
        // Both holders are fixed read-only values; the same pair is bound to the collapsed, empty
        // and each dropdown view, so every view shows one error and enabled state.
        val error = FlowFactory.createReadOnlyValue(null)
        val isEnabled = FlowFactory.createReadOnlyValue(true)
        val widget = PickerWidget(
            isEnabled = isEnabled,
            tag = tag.child("picker"),
            error = error,
            fieldId = "none",
            onSelected = { item -> selections.tryEmit(item as BaseProduct) },
        )
        // Ties error reporting to this widget's focus target; the registry reaches PickerBridge
        // through CallbackErrorReceiver.
        val errorRegistry = ErrorFocusHandler.ErrorRegistry(PickerFocusTarget(widget))
        val collapsedView = IconPicker(label, null, iconName = tag.name).apply {
            bindError(error)
            bindEnabled(isEnabled)
        }
        // Kept separate from collapsedView though built alike; PickerBridge receives the two as
        // its empty and collapsed view arguments.
        val emptyView = IconPicker(label, null, iconName = tag.name).apply {
            bindError(error)
            bindEnabled(isEnabled)
        }
        // Arguments are positional: widget, selections, row builder, dropdown builder, emptyView,
        // collapsedView, choices, initial, error receiver, lifecycle; the builders get each item's
        // index so each row's tag carries it via tag.indexed(index).
        PickerBridge(
            widget,
            selections,
            { item, index -> (item as BaseProduct).productRow(tag.indexed(index)) },
            { item, index ->
                (item as BaseProduct).productDropdown(
                    tag.indexed(index),
                    DepositTranslations.termination.form.chooseAccount,
                ).apply {
                    bindError(error)
                    bindEnabled(isEnabled)
                }
            },
            emptyView,
            collapsedView,
            choices,
            initial,
            CallbackErrorReceiver(errorRegistry),
            stackLifecycle,
        )
    }

    /**
     * Picker over the money-back accounts, which can end with one ExternalAccount; items are typed
     * IdentifiableByString, so both builders below branch on whether an item is a BaseProduct.
     */
    val moneyBackAccountPicker = run {
        val stackLifecycle = lifecycle.onStack
        val tag = TextNodeFactory.createTag("deposit_account_picker")
        val label = DepositTranslations.termination.form.chooseAccount
        val choices = buildMoneyBackAccounts()
        // buildMoneyBackAccounts runs again here, building a second list; since any external
        // account is appended last, initial is the first own account when one exists, else the
        // external one, else null. E.g. a PLN deposit funded from another bank with no own
        // money-back accounts starts on the external account.
        val initial = buildMoneyBackAccounts().firstOrNull()
        val selections = MutableSharedFlow<IdentifiableByString>(0, 1, BufferOverflow.DROP_OLDEST)
        val error = FlowFactory.createReadOnlyValue(null)
        val isEnabled = FlowFactory.createReadOnlyValue(true)
        // fieldId equals the tag given to moneyBackAccountField's text input.
        val widget = PickerWidget(
            isEnabled = isEnabled,
            tag = tag.child("picker"),
            error = error,
            fieldId = "money_back_account",
            onSelected = { item -> selections.tryEmit(item as IdentifiableByString) },
        )
        val errorRegistry = ErrorFocusHandler.ErrorRegistry(PickerFocusTarget(widget))
        val collapsedView = IconPicker(label, null, iconName = tag.name).apply {
            bindError(error)
            bindEnabled(isEnabled)
        }
        val emptyView = IconPicker(label, null, iconName = tag.name).apply {
            bindError(error)
            bindEnabled(isEnabled)
        }
        PickerBridge(
            widget,
            selections,
            { item, index ->
                val itemTag = tag.indexed(index)
                val account = item as IdentifiableByString
                // Own accounts reuse the product row; every other item is cast to ExternalAccount,
                // the non-product item buildMoneyBackAccounts can add.
                if (account is BaseProduct) {
                    account.productRow(itemTag)
                } else {
                    val external = account as ExternalAccount
                    // A missing bank name becomes an empty plain-text title, since this row's
                    // title cannot be null; the subtitle shows the account number as formatted by
                    // AccountNumberFormatter.
                    OptionListItem(
                        account,
                        null,
                        title = external.text ?: TextNodeFactory.createPlainText(""),
                        subtitle = TextNodeFactory.createPlainText(AccountNumberFormatter.format(external.account)),
                        tagName = itemTag.name,
                    )
                }
            },
            { item, index ->
                val itemTag = tag.indexed(index)
                val account = item as IdentifiableByString
                val dropdownLabel = DepositTranslations.termination.form.chooseAccount
                // Same split as the row builder; unlike the row, TextPicker accepts a null bank
                // name as its title.
                val dropdown = if (account is BaseProduct) {
                    account.productDropdown(itemTag, dropdownLabel)
                } else {
                    val external = account as ExternalAccount
                    TextPicker(
                        dropdownLabel,
                        external.text,
                        bankNumber = TextNodeFactory.createPlainText(AccountNumberFormatter.format(external.account)),
                        iconName = itemTag.name,
                    )
                }
                // Bound after the branch so both dropdown kinds share the picker's error and
                // enabled holders.
                dropdown.bindError(error)
                dropdown.bindEnabled(isEnabled)
                dropdown
            },
            emptyView,
            collapsedView,
            choices,
            initial,
            CallbackErrorReceiver(errorRegistry),
            stackLifecycle,
        )
    }

    /**
     * Free-text account number input checked by AccountNumberValidator and displayed through
     * SecondaryTextFormatter; it reads nothing from either picker.
     */
    val moneyBackAccountField = FormFieldValidator(
        bridge = FormBridge(
            TextInputFactory.Companion.createDefaulted(
                accessibilityLabel = DepositTranslations.account.number.label,
                hint = TransferTranslations.recipient.accountNumberHint,
                tag = "money_back_account",
            ), formatter = SecondaryTextFormatter
        ),
        validation = AccountNumberValidator,
        stackLifecycle = lifecycle.onStack
    )

    val accountPickerSection = TerminationValidator(
        registry = lifecycle.onStack,
        picker = accountPicker
    )

    /**
     * The error message is built with the deposit currency's name, so it states which currency has
     * no money-back account.
     */
    val moneyBackAccountSection = TerminationValidator(
        registry = lifecycle.onStack,
        picker = moneyBackAccountPicker,
        emptyMessage = DepositTranslations.termination.moneyBack
            .noAccounts(skeleton.depositDetails.amount.currency.name)
    )

    /**
     * One checkbox with an empty Placeholder as its reference; a tap emits into clicks, the same
     * one-slot flow as the pickers, and CheckboxBridge consumes those emissions.
     */
    val noneAccountOption = run {
        val clicks = MutableSharedFlow<Placeholder>(0, 1, BufferOverflow.DROP_OLDEST)
        CheckboxBridge(
            reference = Placeholder.empty(),
            choices = clicks,
            lifecycle = lifecycle.onStack,
            toggle = {
                ToggleItem(
                    DepositTranslations.termination.noneAccount,
                    action = {
                        clicks.tryEmit(Placeholder.empty())
                    }
                )
            }
        )
    }

    /**
     * At least one listed checkbox must be checked; with noneAccountOption the only entry, the
     * form stays invalid until that checkbox is ticked. It runs on onVisible, not onStack.
     */
    val optionsValidation = OneOfCheckboxesSelectedValidation(
        optionsSection = listOf(noneAccountOption),
        errorMessage = DepositTranslations.termination.form.noOptionSelected,
        stackLifecycle = lifecycle.onVisible,
    )

    /**
     * Built once, in display order: CREATE_NEW, then TRANSFER_TO_SAVING_ACCOUNT only for a PLN
     * deposit outside a restricted context, then TRANSFER_AMOUNT. E.g. a non-PLN deposit gets two
     * options and an unrestricted PLN one gets three.
     */
    private val options = buildList {
        add(
            DepositTerminationCheckboxOption(
                option = TerminationType.CREATE_NEW,
                text = DepositTranslations.termination.form.createNew,
                isEnabled = true,
            )
        )

        // Built unconditionally but added only below; when accountPicker offers no choices the
        // option is shown disabled rather than left out.
        val transfer = DepositTerminationCheckboxOption(
            option = TerminationType.TRANSFER_TO_SAVING_ACCOUNT,
            text = DepositTranslations.termination.form.transferToSavingAccount,
            isEnabled = accountPicker.choices.isNotEmpty(),
        )

        if (skeleton.depositDetails.amount.currency == Currency.Companion.pln()) {
            if (!skeleton.currentContext.isRestructure) {
                add(transfer)
            }
        }

        add(
            DepositTerminationCheckboxOption(
                option = TerminationType.TRANSFER_AMOUNT,
                text = when {
                    // Same PLN check as above picks the label; here it does not affect whether the
                    // option is added.
                    skeleton.depositDetails.amount.currency == Currency.Companion.pln() -> DepositTranslations.termination
                        .form.transferAmountPln
                    else -> DepositTranslations.termination.form.transferAmount
                },
                isEnabled = true,
            )
        )
    }

    /**
     * deconstruct maps each option to its checkbox label and enabled flag; entries are told apart
     * by the options' ids.
     */
    val optionsSection = CheckboxFormBridge(
        registry = lifecycle.onStack,
        choices = options,
        deconstruct = { CheckboxFormBridge.CheckboxModel(it.text, it.isEnabled) }
    ).apply {
        // Preselects CREATE_NEW; first() cannot throw because that option is always added before
        // anything else.
        selectEntity(
            options.first()
        )
    }

    /**
     * Validates the termination choice group, registered on onVisible like optionsValidation.
     */
    val optionsFormBinding = FieldValidator(
        builder = optionsSection,
        stackLifecycle = lifecycle.onVisible
    )

    /**
     * Ways the payout account can be entered; the currentAccountInputType constructor holder
     * carries one of them or null.
     */
    enum class AccountInputType {
        ACCOUNT_NUMBER,
        ACCOUNT_PICKER,
        SAVING_ACCOUNT_PICKER,
    }

    /**
     * Own money-back accounts, plus the deposit's money-in account as an ExternalAccount only for
     * a PLN deposit whose isInternalAccount compares equal to false; filterNotNull then removes
     * that entry when toExternalAccount gave null.
     */
    private fun buildMoneyBackAccounts(): List<IdentifiableByString> {
        val currency = skeleton.depositDetails.amount.currency
        val externalAccount = skeleton.depositDetails.moneyInAccount.toExternalAccount()

        // Allow external account for PLN deposit
        return if (currency == Currency.Companion.pln() && skeleton.depositDetails.isInternalAccount == false) {
            // List plus a nullable element yields a list of nullable items, which the trailing
            // filterNotNull narrows back to non-null.
            skeleton.moneyBackAccounts.accounts() + externalAccount
        } else {
            skeleton.moneyBackAccounts.accounts()
        }.filterNotNull()
    }

    /**
     * Gives null when the receiver or its accountNumber is null; a null bankName only leaves text
     * null, so the account is still offered.
     */
    private fun DepositDetails.MoneyInOutAccount?.toExternalAccount(): ExternalAccount? {
        return this?.accountNumber?.let {
            ExternalAccount(
                text = this.bankName?.let { TextNodeFactory.createPlainText(it) },
                account = it,
            )
        }
    }

    /**
     * All instances share the default id unless one is passed; buildMoneyBackAccounts adds at most
     * one to a list.
     */
    class ExternalAccount(
        override val id: String = "externalAccount",
        val text: RichText?,
        val account: AccountNumber
    ) : IdentifiableByString {

        fun getAccountName(): String = id
    }

}

// The termination form's parts in the argument names this presenter passes; the picker chain is PickerFactory's.

/** A tag named [name]. */
private fun TextNodeFactory.createTag(name: String) = pl.dorlelor.square.app.common.domain.Tag.of(name)

/** The accounts a listing offers. */
private fun pl.dorlelor.square.app.common.domain.Listing.accounts() = products

/** The deposit's money, as the form reads its currency (the balance is in the deposit's currency). */
private val DepositDetails.amount get() = balance

/** Whether the money-in account is one of the bank's own (the deposit's isMoneyInInternalBankAccount). */
private val DepositDetails.isInternalAccount get() = isMoneyInInternalBankAccount

/** The external account's option row: the bank name is its title, the account number under it (as a product row's). */
private fun OptionListItem(
    optionId: pl.dorlelor.square.app.widget.IdentifiablePlaceholder,
    label: RichText?,
    title: RichText,
    subtitle: RichText,
    tagName: String,
) = OptionListItem(optionId = optionId, label = label, title = title, title2 = subtitle, testTag = tagName)

/** The external account's dropdown row: the label above, the bank name, the account number (as a product dropdown's). */
private fun TextPicker(caption: RichText?, title: RichText?, bankNumber: RichText, iconName: String) =
    TextPicker(caption = caption, title = title, description = bankNumber, testTag = iconName)

/**
 * Renames arguments: validation becomes validator and the lifecycle notifier becomes
 * scopeProvider.
 */
private fun FormFieldValidator(
    bridge: FormBridge,
    validation: pl.dorlelor.square.app.common.util.validation.base.Validator,
    stackLifecycle: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = FormFieldValidator(bridge = bridge, validator = validation, scopeProvider = stackLifecycle)

/** A picker's validator with the validator's own required-account message. */
private fun TerminationValidator(registry: pl.dorlelor.square.app.common.util.ChangeNotifier, picker: PickerBridge) =
    TerminationValidator(scopeProvider = registry, pickerBridge = picker)

/** A picker's validator whose message is [emptyMessage]. */
private fun TerminationValidator(registry: pl.dorlelor.square.app.common.util.ChangeNotifier, picker: PickerBridge, emptyMessage: RichText) =
    TerminationValidator(scopeProvider = registry, pickerBridge = picker, errorMessage = emptyMessage)

/**
 * Passes optionsSection as the bridges whose checked states are validated together.
 */
private fun OneOfCheckboxesSelectedValidation(
    optionsSection: List<CheckboxBridge>,
    errorMessage: RichText,
    stackLifecycle: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = OneOfCheckboxesSelectedValidation(bridges = optionsSection, errorMessage = errorMessage, scopeProvider = stackLifecycle)

/** The options a picker offers. */
private val PickerBridge.choices get() = items

/** A single-choice group over [choices], each option's checkbox given by [deconstruct]. */
@Suppress("UNCHECKED_CAST")
private fun <T : pl.dorlelor.square.app.widget.IdentifiablePlaceholder> CheckboxFormBridge(
    registry: pl.dorlelor.square.app.common.util.ChangeNotifier,
    choices: List<T>,
    deconstruct: (T) -> CheckboxFormBridge.CheckboxModel,
) = CheckboxFormBridge(scopeProvider = registry, values = choices, domainModelMapper = { deconstruct(it as T) })

/**
 * Renames builder to bridge and stackLifecycle to scopeProvider.
 */
private fun FieldValidator(builder: CheckboxFormBridge, stackLifecycle: pl.dorlelor.square.app.common.util.ChangeNotifier) =
    FieldValidator(bridge = builder, scopeProvider = stackLifecycle)

// The texts (deposit_termination's transfer_of_found_section and error_messages) in the names the presenter reads them by.
private typealias TerminationTexts = pl.dorlelor.square.lib.translations.deposit.DepositTerminationTranslations
private typealias TransferTexts = pl.dorlelor.square.lib.translations.deposit.DepositTerminationTranslations.TransferOfFoundSection
private typealias TerminationErrorTexts = pl.dorlelor.square.lib.translations.deposit.DepositTerminationTranslations.ErrorMessages

/**
 * The termination texts' form section is their transfer-of-funds section; the getters below rename
 * its labels.
 */
private val TerminationTexts.form get() = transferOfFoundSection
private val TransferTexts.chooseAccount get() = accountLabel
private val TransferTexts.createNew get() = optionNewDeposit
private val TransferTexts.transferToSavingAccount get() = optionTransferToSavingAccount

/** A PLN deposit may be paid out to an account in another bank ("other account"), a foreign one only to an own account. */
private val TransferTexts.transferAmountPln get() = optionTransferToOtherAccount
private val TransferTexts.transferAmount get() = optionTransferToAccount
/**
 * The text shown when no listed checkbox is checked.
 */
private val TransferTexts.noOptionSelected get() = agreementsFieldIsRequire

/** The money-back account messages: with no account in the deposit's currency, account_unavailable names it. */
private val TerminationTexts.moneyBack get() = errorMessages
/**
 * Fills the unavailable-account message with the currency name it receives.
 */
private fun TerminationErrorTexts.noAccounts(currency: String) = getAccountUnavailable(currency)

/** The text input factory under the companion form the money-back field calls it by (the factory is an object). */
private val TextInputFactory.Companion: TextInputFactory get() = this

/** The typed account number's input: the label above it, the hint inside the empty field, and its test tag. */
private fun TextInputFactory.createDefaulted(accessibilityLabel: RichText, hint: RichText, tag: String) =
    createDefaulted(label = accessibilityLabel, placeholder = hint, tag = tag)

/** The secondary text styles' one instance, under the class's name the money-back field passes it by. */
private val SecondaryTextFormatter: SecondaryTextFormatterClass get() = SecondaryTextFormatterClass.INSTANCE

/**
 * Fully qualified alias so the class stays nameable beside the top-level property of the same
 * simple name above.
 */
private typealias SecondaryTextFormatterClass = pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter

/**
 * The checkbox the form ticks to pass the limit check's transfer token on (terminate() sends the token only while it is
 * checked): the node's limit_agreement, accepting the contract change and the removal of the transaction limits.
 */
private val TerminationTexts.noneAccount get() = limitAgreement

/** The checkbox row: a tap only reports the click ([action]); the bridge then writes the checked state. */
private fun ToggleItem(text: RichText, action: () -> Unit) = ToggleItem(text = text, toggle = action)

/**
 * The typed money-back account's label: the account number label the transfer forms show ("Numer rachunku"), from the same
 * texts as its hint (TransferTranslations.recipient.accountNumberHint).
 */
private val DepositTranslations.account get() = DepositAccountTexts

private object DepositAccountTexts {
    /**
     * A getter, so the label is read from TransferTranslations on each access instead of being
     * stored in the object.
     */
    val number get() = TransferTranslations.accountNumber
}

/** A restricted context (a child's or a minor's, Context.isRestricted) is not offered the saving account transfer. */
private val pl.dorlelor.square.app.feature.user.profile.domain.Context.isRestructure get() = isRestricted
