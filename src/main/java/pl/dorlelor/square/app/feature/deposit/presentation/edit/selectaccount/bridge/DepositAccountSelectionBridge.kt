/*
 * Builds everything needed to choose the account that gets a deposit's money back. It works out
 * which accounts can be chosen: the listing's products, plus an external bank account when the
 * deposit is in PLN and its money came from outside the bank. It preselects the account matching
 * the given number and wires a PickerWidget to a PickerBridge, so that selections travel through a
 * shared flow. It also exposes an info tip row, a validator for a typed account number and a
 * TerminationValidator over the picker. The private functions at the end only forward these named
 * arguments to the widget and validator constructors.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.bridge

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.IdentifiableByString
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.toDropdownItem
import pl.dorlelor.square.app.common.mapper.toOptionListItem
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.common.util.validation.AccountNumberValidator
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.edit.accountselection.AccountSelectionModel
import pl.dorlelor.square.app.feature.deposit.presentation.termination.TerminationValidator
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.createDefaulted
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.dropdown.TextPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * All derived values are computed once, at construction, from the constructor arguments, except
 * accounts, which is rebuilt on every read.
 */
open class DepositAccountSelectionBridge(
    private val skeleton: AccountSelectionModel,
    private val productLabel: RichText,
    private val lifecycle: Lifecycle,
    private val accountNumber: AccountNumber?,
    private val currencyInfoTipActionText: RichText,
    private val currencyInfoTipText: RichText,
    private val depositDetails: DepositDetails
) {

    /**
     * The currency comes from the deposit's balance, through the private amount extension below,
     * and decides whether the external account can be offered.
     */
    val currency: Currency = depositDetails.amount.currency

    // Only a money-in account that is not one of the bank's own products is offered as an external account.
    private val externalAccount = depositDetails.moneyInAccount?.accountProduct.let {
        // Because the call is .let and not ?.let, a missing moneyInAccount also reaches this
        // branch with null; the inner safe calls then yield null, so no external account exists.
        if (it == null)
            // The account number is required; without it the result is null even when there is no
            // product, while a missing bank name only leaves the label null.
            depositDetails.moneyInAccount?.accountNumber?.let { number ->
                ExternalBankAccount(
                    label = depositDetails.moneyInAccount?.bankName?.toRichText(),
                    account = number
                )
            }
        else null
    }

    /**
     * The list is rebuilt on each access, and filterNotNull drops the external account when it
     * could not be built.
     */
    private val accounts: List<IdentifiableByString>
        get() = when {
            // The comparison with false means a null isMoneyInInternalBankAccount does not add the
            // external account. For example, a PLN deposit with the flag false and a known
            // money-in number lists the products followed by one ExternalBankAccount.
            currency == Currency.pln && depositDetails.isMoneyInInternalBankAccount == false ->
                skeleton.accountSelectionProducts.items.plus(
                    externalAccount
                )

            else ->
                skeleton.accountSelectionProducts.items
        }.filterNotNull()

    /**
     * With no accountNumber nothing is preselected. An unmatched number falls back to the external
     * account, then to the first item, or to none if accounts is empty.
     */
    private val selectedAccount = when (accountNumber) {
        // Products are matched on accountNumber, and the external account on account.
        null -> null
        else -> accounts.let { items ->
            items.find { item ->
                when (item) {
                    is BaseProduct -> item.accountNumber == accountNumber
                    is ExternalBankAccount -> item.account == accountNumber
                    else -> false
                }
            } ?: items.firstOrNull { it is ExternalBankAccount } ?: items.firstOrNull()
        }
    }

    /** The account the picker starts on (the deposit's current one, as matched above), which the forms preselect again. */
    val defaultAccount: IdentifiableByString? get() = selectedAccount

    val accountState: StateHolder<Any?> = createReadOnlyValue(null)

    /**
     * This is the currency info tip row: an orange icon built from the tip text on the left, and a
     * text action with the action text on the right.
     */
    val list = BorderedTextItem(
        leftIcon = IconStyle.OrangeIcon(icon = currencyInfoTipText),
        rightItem = TextAction(
            text = currencyInfoTipActionText,
        )
    )

    /**
     * The flow, the error state and the enabled state live only inside this block, and they are
     * shared by the widget and by every picker part built below.
     */
    val picker: PickerBridge = run {
        // With no replay, one extra slot and DROP_OLDEST, tryEmit always succeeds without
        // suspending. A slow collector sees only the latest selection, and a selection made while
        // nothing collects is lost.
        val accountRequests = MutableSharedFlow<IdentifiableByString>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
        // Every bottom-sheet item and both custom pickers bind to this one holder, so a single
        // error shows on all of them at once.
        val errorState = createReadOnlyValue<RichText?>(null)
        val enabledState = createReadOnlyValue(true)
        // The id matches the typed field in validation below, so the picker and the text field
        // share the tag "money_back_account".
        val pickerWidget = PickerWidget(
            enabled = enabledState,
            tag = productLabel.withSuffix("picker"),
            error = errorState,
            id = "money_back_account",
            onItemSelected = { accountRequests.tryEmit(it as IdentifiableByString) }
        )
        // Each item is resolved with a tag indexed by its position in the list.
        PickerBridge(
            widget = pickerWidget,
            request = accountRequests,
            itemResolver = { item, index ->
                val tag = productLabel.indexed(index)
                when (val account = item as IdentifiableByString) {
                    is BaseProduct -> account.toOptionListItem(tag)

                    else -> {
                        // Any item that is not a BaseProduct must be an ExternalBankAccount here,
                        // or the cast throws ClassCastException.
                        account as ExternalBankAccount
                        // When the bank name is unknown, the row's title falls back to empty rich
                        // text, and the formatted account number sits beneath it.
                        OptionListItem(
                            item = account,
                            leftItem = null,
                            label = account.label ?: "".toRichText(),
                            content = AccountNumberFormatter.formatAccountNumber(account.account)
                                .toRichText(),
                            itemTag = tag.asString()
                        )
                    }
                }
            },
            bottomSheetItemResolver = { item, index ->
                val tag = productLabel.indexed(index)
                val account = item as IdentifiableByString
                val label = productLabel
                when (account) {
                    is BaseProduct -> account.toDropdownItem(tag, label)

                    else -> {
                        // The same cast precondition as the option row applies: every non-product
                        // item must be the external account.
                        account as ExternalBankAccount
                        TextPicker(
                            header = label,
                            title = account.label,
                            value = AccountNumberFormatter.formatAccountNumber(account.account)
                                .toRichText(),
                            itemTag = tag.asString()
                        )
                    }
                }.apply {
                    // The binding runs on whichever dropdown item the when produced, product or
                    // external, so both follow the shared error and enabled state.
                    bindError(errorState)
                    bindEnabled(enabledState)
                }
            },
            customBottomSheet = IconPicker(
                label = productLabel,
                header = if (productLabel != null) productLabel else null,
                headerIcon = productLabel.asString()
            ).apply {
                // The custom bottom sheet and the custom dropdown are separate IconPicker
                // instances built from the same label, bound to the same two states.
                bindError(errorState)
                bindEnabled(enabledState)
            },
            customDropdown = IconPicker(
                label = productLabel,
                header = if (productLabel != null) productLabel else null,
                headerIcon = productLabel.asString()
            ).apply {
                bindError(errorState)
                bindEnabled(enabledState)
            },
            items = accounts,
            selectedItem = selectedAccount,
            receiver = CallbackErrorReceiver(
                handler = ErrorFocusHandler.Delegate(ItemSubmitter(widget = pickerWidget)),
            ),
            lifecycle = lifecycle.onStack
        )
    }

    /**
     * This is a typed account number field, checked by AccountNumberValidator. It shows the
     * account picker's prompt as a placeholder while empty and is styled with the secondary text
     * formatter.
     */
    val validation: FormFieldValidator = FormFieldValidator(
        field = FormBridge(
            field = createDefaulted(
                label = productLabel,
                value = Translations.TransferTranslations.accountPicker().placeholder(),
                id = "money_back_account",
            ),
            formatter = SecondaryTextFormatter,
        ),
        validator = AccountNumberValidator,
        lifecycle = lifecycle.onStack,
    )

    val titleLabel: RichText = Translations.TransferTranslations.accountPicker().title()

    /**
     * The error is chosen from accounts once, when the bridge is built. With at least one account
     * the general required-field message is used; with none, the picker's title is shown instead.
     */
    val termination = TerminationValidator(
        lifecycle = lifecycle.onStack,
        picker = picker,
        error = when (accounts.any()) {
            true -> Translations.ErrorsTranslations.form().requiredField()
            false -> titleLabel
        }
    )

    /**
     * The id has a fixed default, so every external account built with the default shares it; this
     * bridge builds at most one.
     */
    class ExternalBankAccount(
        override val id: String = "externalBankAccount",
        val label: RichText?,
        val account: AccountNumber,
    ) : IdentifiableByString
}

/** The deposit's money, as the bridge reads its currency (the balance is in the deposit's currency). */
private val DepositDetails.amount get() = balance

/** The products offered for selection. */
private val pl.dorlelor.square.app.common.domain.Listing.items get() = products

// The picker parts in the argument names this bridge passes; the order is PickerFactory's, which builds the same chain.

private fun BorderedTextItem(leftIcon: IconStyle, rightItem: TextAction?) = BorderedTextItem(borderedText = leftIcon, textButton = rightItem)

/**
 * The suppression allows a capitalised function name, so the call reads like a constructor.
 */
@Suppress("FunctionName")
private fun IconStyle.Companion.OrangeIcon(icon: RichText) = IconStyle.OrangeIcon(icon)

/**
 * The arguments are forwarded by position, so their order must stay in step with PickerBridge's
 * own parameter order.
 */
private fun PickerBridge(
    widget: PickerWidget,
    request: kotlinx.coroutines.flow.Flow<pl.dorlelor.square.app.widget.IdentifiablePlaceholder?>,
    itemResolver: (pl.dorlelor.square.app.widget.IdentifiablePlaceholder, Int) -> pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder,
    bottomSheetItemResolver: (pl.dorlelor.square.app.widget.IdentifiablePlaceholder, Int) -> pl.dorlelor.square.app.widget.lists.base.ListWithErrors,
    customBottomSheet: pl.dorlelor.square.app.widget.lists.base.ListWithErrors,
    customDropdown: pl.dorlelor.square.app.widget.lists.base.ListWithErrors,
    items: List<pl.dorlelor.square.app.widget.IdentifiablePlaceholder?>,
    selectedItem: pl.dorlelor.square.app.widget.IdentifiablePlaceholder?,
    receiver: ErrorFocusHandler,
    lifecycle: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = PickerBridge(widget, request, itemResolver, bottomSheetItemResolver, customBottomSheet, customDropdown, items, selectedItem, receiver, lifecycle)

/** The external account's option row: the bank name is its title, the account number under it (as a product row's). */
private fun OptionListItem(item: pl.dorlelor.square.app.widget.IdentifiablePlaceholder, leftItem: RichText?, label: RichText, content: RichText, itemTag: String) =
    OptionListItem(optionId = item, label = leftItem, title = label, title2 = content, testTag = itemTag)

/** The external account's dropdown row: the header above, the bank name, the account number (as a product dropdown's). */
private fun TextPicker(header: RichText?, title: RichText?, value: RichText, itemTag: String) =
    TextPicker(caption = header, title = title, description = value, testTag = itemTag)

/** The picker's header: the label leads, the header text follows. */
private fun IconPicker(label: RichText?, header: RichText?, headerIcon: String) = IconPicker(caption = label, title = header, testTag = headerIcon)

/**
 * The registry is passed on as the receiver's callback.
 */
private fun CallbackErrorReceiver(handler: ErrorFocusHandler.ErrorRegistry) = CallbackErrorReceiver(callback = handler)

/** The registry that writes the first error through [target]. */
@Suppress("FunctionName")
private fun ErrorFocusHandler.Companion.Delegate(target: (RichText?) -> Unit) = ErrorFocusHandler.ErrorRegistry(target)

/**
 * The widget becomes the submitter's uiModel, so errors are written through the picker widget
 * itself.
 */
private fun ItemSubmitter(widget: PickerWidget) = ItemSubmitter(uiModel = widget)

/** The typed account field: [value] is the text shown while it is empty (the account picker's placeholder), [id] its tag. */
private fun createDefaulted(label: RichText, value: RichText, id: String) =
    pl.dorlelor.square.app.widget.TextInputFactory.createDefaulted(label = label, placeholder = value, id = id)

/**
 * The lifecycle becomes the validator's scope provider, and the chosen text becomes its error
 * message.
 */
private fun TerminationValidator(lifecycle: pl.dorlelor.square.app.common.util.ChangeNotifier, picker: PickerBridge, error: RichText) =
    TerminationValidator(scopeProvider = lifecycle, pickerBridge = picker, errorMessage = error)

/** The form errors: the required-field message is the general "field_fill_required" (as the other forms' requiredFieldError). */
private fun Translations.ErrorsTranslations.form() = general
private fun pl.dorlelor.square.lib.translations.errors.GeneralErrorTranslations.requiredField() = fieldFillRequired()

/** The secondary text styles' one instance, under the class's name the typed account field passes it by. */
private val SecondaryTextFormatter: SecondaryTextFormatterClass get() = SecondaryTextFormatterClass.INSTANCE

/**
 * The alias names the formatter class apart from the private val above, which takes the same
 * simple name, so the val's type and its INSTANCE can still be written.
 */
private typealias SecondaryTextFormatterClass = pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter

/**
 * The account picker's texts: the transfer form's product picker (transfer.form product_picker), as the BLIK activation form
 * reads them: title = its label, placeholder = its prompt.
 */
private fun Translations.TransferTranslations.accountPicker() = form().productPicker()
/**
 * The title is the product picker's label; the placeholder used by the typed field is the picker's
 * own placeholder text.
 */
private fun pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations.ProductPicker.title() = label()
