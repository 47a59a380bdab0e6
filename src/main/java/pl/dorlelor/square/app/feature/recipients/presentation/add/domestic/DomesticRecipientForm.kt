package pl.dorlelor.square.app.feature.recipients.presentation.add.domestic

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.formatter.AccountNumberFormatter
import pl.dorlelor.square.app.common.formatter.amountFormatter
import pl.dorlelor.square.app.common.formatter.titleFormatter
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientResolverFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientAccountValidator
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.formatter.LimitedPhoneFormatter
import pl.dorlelor.square.app.common.util.validation.AccountNumberFieldValidator
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator2
import pl.dorlelor.square.app.common.util.validation.ForbiddenCharsValidator
import pl.dorlelor.square.app.common.util.validation.NoteValidation
import pl.dorlelor.square.app.common.util.validation.PhoneNumberValidator
import pl.dorlelor.square.app.common.util.validation.AddressValidation
import pl.dorlelor.square.app.common.util.validation.ShortTextValidation
import pl.dorlelor.square.app.common.util.validation.base.NonBlankValidator
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.CurrencyPicker
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.add.validation.BridgeErrorValidator
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.lib.translations.Translations

/**
 * Every field, chain and validator is built at construction, and each gets
 * lifecycle.isStateAliveFlow. Property initializers run top to bottom, so a property may only use
 * properties declared above it. The type bridge's shared flow has no replay and one buffered slot
 * that drops the oldest entry. Its emits therefore never suspend, and a late collector sees no
 * earlier pick.
 */
class DomesticRecipientForm(
    lifecycle: Lifecycle,
    bankInfoUseCase: ParamSuspendUseCase<String, BankInfo>,
    currentContext: Context,
) {

    //chains
    val amountField = SelectionBridge(
        Placeholder.empty(),
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST),
        persistState = true,
        valueProvider = { ToggleItem(state = false, label = Translations.Recipients.typePicker.label) },
        isStateAliveFlow = lifecycle.isStateAliveFlow
    )

    val firstNameField = TextInputFactory
        .createDefaulted(
            label = Translations.Recipients.addForm.domestic.firstName,
        )
        .let { FormBridge(it, NameFormatter) }
        .let {
            FormFieldValidator(
                bridge = it,
                validation = ShortTextValidation,
                isStateAliveFlow = lifecycle.isStateAliveFlow
            )
        }

    val lastNameField = TextInputFactory
        .createDefaulted(
            label = Translations.Recipients.addForm.domestic.lastName,
        )
        .let { FormBridge(it, NameFormatter) }
        .let {
            FormFieldValidator(
                bridge = it,
                validation = NoteValidation,
                isStateAliveFlow = lifecycle.isStateAliveFlow
            )
        }

    val streetField = TextInputFactory
        .createDefaulted(
            label = Translations.Recipients.addForm.domestic.street,
        )
        .let { FormBridge(it, AddressFormatter) }
        .let {
            FormFieldValidator(
                bridge = it,
                validation = AddressValidation,
                isStateAliveFlow = lifecycle.isStateAliveFlow
            )
        }

    /**
     * errorMessages reuses the transfer account-number hint text. bankInfoChain and
     * accountNumberValidator below both read this field, so it must stay declared before them.
     */
    val accountNumberField = TextInputFactory
        .createDefaulted(
            label = Translations.Recipients.addForm.domestic.accountNumber,
            errorMessages = Translations.Transfers.accountNumber.hint,
            standardFormatId = "recipient_account_number"
        )
        .let { FormBridge(it, AccountNumberFormatter) }
        .let {
            FormFieldValidator(
                bridge = it,
                validation = AccountNumberFieldValidator,
                isStateAliveFlow = lifecycle.isStateAliveFlow
            )
        }

    /**
     * The formatter is limited to 12, and "+48" is passed to the bridge separately as its prefix.
     * The bridge is also listed in the form-level validation at the end of the class.
     */
    val phoneField = TextInputFactory
        .createDefaulted(
            label = Translations.Recipients.addForm.domestic.phone,
        )
        .let { FormBridge(it, LimitedPhoneFormatter(12), prefix = TextNodeFactory.createPlainText("+48")) }
        .let {
            FormFieldValidator(
                bridge = it,
                validation = NonBlankValidator(PhoneNumberValidator),
                isStateAliveFlow = lifecycle.isStateAliveFlow
            )
        }

    val titleField = TextInputFactory
        .createDefaulted(
            label = Translations.Recipients.addForm.title,
            standardFormatId = "title"
        )
        .let { FormBridge(it, titleFormatter()) }
        .let {
            FormFieldValidator(
                bridge = it,
                validation = NonBlankValidator(ForbiddenCharsValidator),
                isStateAliveFlow = lifecycle.isStateAliveFlow
            )
        }

    val typeBridge = TextInputFactory
        .createDefaulted(
            label = Translations.Recipients.addForm.amount,
            standardFormatId = "amount"
        )
        .let { FormBridge(it, amountFormatter()) }
        .let {
            FormFieldValidator(
                bridge = it,
                validation = AmountRangeValidator2(),
                isStateAliveFlow = lifecycle.isStateAliveFlow
            )
        }

    /**
     * PLN is both the only option and the selected one. enableOnState is a fixed false flow, so
     * the choice cannot be switched. The tag is the amount label key followed by ".picker".
     */
    val currencyPicker: CurrencyPicker = Currency.pln
        .let(::listOf)
        .let {
            CurrencyPicker(
                options = it,
                selectedOption = Currency.pln,
                enableOnState = FlowFactory.createReadOnlyValue(false),
                tag = Tag.create("${Translations.Recipients.addForm.amount.key}.picker")
            )
        }

    /**
     * This reads accountNumberField's value flow during construction. If it were declared above
     * that field, it would read a property that is not yet initialised.
     */
    val bankInfoChain = TransferInfoPresenter(
        isStateAliveFlow = lifecycle.isStateAliveFlow,
        bankInfoUseCase = bankInfoUseCase,
        accountNumberFlow = accountNumberField.flowProvider().valueFlow,
        showOnAction = true
    )

    /**
     * This depends on both accountNumberField and bankInfoChain, so it must come after both. The
     * rules are created once here, from currentContext as it is at construction.
     */
    val accountNumberValidator = RecipientAccountValidator(
        accountNumberField = accountNumberField,
        bankInfoChain = bankInfoChain,
        rules = RecipientResolverFactory(currentContext).createTransferResolver(),
        isStateAliveFlow = lifecycle.isStateAliveFlow
    )

    //validators
    val validation = BridgeErrorValidator(
        isStateAliveFlow = lifecycle.isStateAliveFlow,
        inputBridges = listOf(accountNumberField.bridge, phoneField.bridge),
        errorMessage = Translations.Recipients.addForm.domestic.error,
    )
}

// The formatters and validations under the object names this form passes them by (each Java class's single instance).
private val NameFormatter: pl.dorlelor.square.app.common.util.formatter.NameFormatter
    get() = pl.dorlelor.square.app.common.util.formatter.NameFormatter.INSTANCE
private val AddressFormatter: pl.dorlelor.square.app.common.util.formatter.AddressFormatter
    get() = pl.dorlelor.square.app.common.util.formatter.AddressFormatter.INSTANCE
private val ShortTextValidation: pl.dorlelor.square.app.common.util.validation.ShortTextValidation
    get() = pl.dorlelor.square.app.common.util.validation.ShortTextValidation.INSTANCE
private val NoteValidation: pl.dorlelor.square.app.common.util.validation.NoteValidation
    get() = pl.dorlelor.square.app.common.util.validation.NoteValidation.INSTANCE
private val AddressValidation: pl.dorlelor.square.app.common.util.validation.AddressValidation
    get() = pl.dorlelor.square.app.common.util.validation.AddressValidation.INSTANCE

/**
 * The domestic recipient's texts (recipient.add.domestic_recipient, the form's title and amount and the recipient type)
 * under the names this form reads them by. The error is the one shown while neither an account nor a phone is given.
 */
private val Translations.RecipientTranslations.addForm
    get() = object {
        val domestic = object {
            val firstName get() = add.domesticRecipient.getRecipientName()
            // The presenter binds this field as the recipient's display name (RecipientForm.Domestic's second slot).
            val lastName get() = add.domesticRecipient.getRecipientDisplayName()
            val street get() = add.domesticRecipient.getRecipientAddress()
            val accountNumber get() = add.domesticRecipient.getRecipientAccountNumber()
            val phone get() = add.domesticRecipient.getRecipientPhoneNumber()
            val error get() = add.domesticRecipient.getPhoneEmailAddressEmptyError()
        }
        val title get() = add.getRecipientTransferTitle()
        val amount get() = add.getRecipientTransferAmount()
    }

/** The recipient type picker's label (recipient.add.recipient_type). */
private val Translations.RecipientTranslations.typePicker
    get() = object {
        val label get() = add.getRecipientType()
    }

/** A text input under the names this form passes: its label and its format id (the API field name, as the pickers take their autofill key). */
private fun TextInputFactory.createDefaulted(label: pl.dorlelor.square.app.widget.RichText, standardFormatId: String) =
    createDefaulted(label = label, apiFieldName = standardFormatId)

/** The bridge with its prefix: the bridge's placeholder, written in front of an empty field, as the BLIK phone list form lays "+48". */
private fun FormBridge(
    model: pl.dorlelor.square.app.widget.TextInputModel,
    formatter: pl.dorlelor.square.app.common.util.text.TextStyles,
    prefix: pl.dorlelor.square.app.widget.RichText,
) = FormBridge(uiModel = model, textFormatting = formatter, placeholder = prefix)

/** The currency picker under the names this form passes: the currencies offered, the preselected one, whether it can be switched and the test tag. */
private fun CurrencyPicker(
    options: List<Currency>,
    selectedOption: Currency,
    enableOnState: pl.dorlelor.square.app.common.domain.StateHolder<Boolean>,
    tag: Tag,
) = CurrencyPicker(initialItems = options, initialPick = selectedOption, isEnabled = enableOnState, testTag = tag)

/** The switch row under the argument names this form passes: its starting state and its label. */
private fun ToggleItem(state: Boolean, label: pl.dorlelor.square.app.widget.RichText) = ToggleItem(isChecked = state, text = label)

/**
 * The account number input: its label, the transfer account-number hint (errorMessages) as its placeholder, as the transfer
 * forms give it, and its format id (the API field name).
 */
private fun TextInputFactory.createDefaulted(
    label: pl.dorlelor.square.app.widget.RichText,
    errorMessages: pl.dorlelor.square.app.widget.RichText,
    standardFormatId: String,
) = createDefaulted(label = label, placeholder = errorMessages, apiFieldName = standardFormatId)

/**
 * The account number bridge: the account number formatter's grouping as the input's text styles (both group the digits
 * through PhoneNumberFormatter, as SecondaryTextFormatter does for the other account number inputs).
 */
@Suppress("UNUSED_PARAMETER")
private fun FormBridge(
    model: pl.dorlelor.square.app.widget.TextInputModel,
    formatter: pl.dorlelor.square.app.common.mapper.AccountNumberFormatter,
) = FormBridge(model, pl.dorlelor.square.app.common.formatter.SecondaryTextFormatter.INSTANCE)

/** The field's valid-value source (the validated AccountNumber, null while the input is invalid), called as a function. */
private fun FormFieldValidator.flowProvider() = flowProvider

/**
 * The bank lookup under the names this form passes. Its use case takes the account number as text (the full number);
 * the account is optional here (a phone number alone will do), so an empty account passes as undefined bank info
 * (showOnAction: the presenter's allowUndefined).
 */
private fun TransferInfoPresenter(
    isStateAliveFlow: pl.dorlelor.square.app.common.util.ChangeNotifier,
    bankInfoUseCase: ParamSuspendUseCase<String, pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo>,
    accountNumberFlow: kotlinx.coroutines.flow.Flow<*>,
    showOnAction: Boolean,
) = TransferInfoPresenter(
    isStateAliveFlow,
    object : ParamSuspendUseCase<pl.dorlelor.square.app.feature.account.domain.AccountNumber, pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo> {
        override suspend fun execute(params: pl.dorlelor.square.app.feature.account.domain.AccountNumber) =
            bankInfoUseCase.execute(params.fullNumber)
    },
    accountNumberFlow.map { it as? pl.dorlelor.square.app.feature.account.domain.AccountNumber },
    showOnAction,
)

/** The form-level check under the names this form passes: the account and phone bridges share one error. */
private fun BridgeErrorValidator(
    isStateAliveFlow: pl.dorlelor.square.app.common.util.ChangeNotifier,
    inputBridges: List<FormBridge>,
    errorMessage: pl.dorlelor.square.app.widget.RichText,
) = BridgeErrorValidator(scopeProvider = isStateAliveFlow, bridges = inputBridges, errorMessage = errorMessage)

/**
 * The recipient type switch under the names this form passes: the starting placeholder, the toggle flow, the flag in the
 * bridge's third slot (its enabled flag, as the tax recipient form passes it), the row built from the placeholder, and
 * the notifier whose scope collects the toggles.
 */
private fun SelectionBridge(
    value: Placeholder,
    userToggle: MutableSharedFlow<Placeholder>,
    persistState: Boolean,
    valueProvider: (Placeholder) -> pl.dorlelor.square.app.widget.lists.selection.SelectionItem,
    isStateAliveFlow: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = CheckboxBridge(value, userToggle, persistState, { valueProvider(it as Placeholder) }, isStateAliveFlow)
