package pl.dorlelor.square.app.feature.recipients.presentation.add.foreign

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.dictionary.domain.CurrenciesRatesModel
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.formatter.DefaultFormatConfig
import pl.dorlelor.square.app.common.formatter.PercentTextFormatter
import pl.dorlelor.square.app.common.formatter.TextLimits
import pl.dorlelor.square.app.common.formatter.TimeTextFormatter
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ListPickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientAccountValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount.RecipientResolverFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.formatter.DescriptionFormatter
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.AmountValidator
import pl.dorlelor.square.app.common.util.validation.ForbiddenCharsValidator
import pl.dorlelor.square.app.common.util.validation.IbanValidator
import pl.dorlelor.square.app.common.util.validation.NoteValidation
import pl.dorlelor.square.app.common.util.validation.OptionalLengthValidator
import pl.dorlelor.square.app.common.util.validation.ShortTextValidation
import pl.dorlelor.square.app.common.util.validation.TextLengthValidator
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.common.util.validation.base.DefaultTextValidator
import pl.dorlelor.square.app.common.util.validation.base.NonBlankValidator
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.CurrencyPicker
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.BankPicker
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.NameFieldChain
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferBankInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoPresenter
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.lib.translations.Translations

/**
 * Fields are bound to lifecycle.onStack, except pickerController, which uses onVisible. Kotlin
 * runs property initializers top to bottom, so fields that read other fields must stay below them.
 */
internal class ForeignRecipientForm(
    lifecycle: Lifecycle,
    bankInfoUseCase: ParamSuspendUseCase<String, TransferBankInfo>,
    currentContext: Context,
    countries: List<CountriesModel.Country>,
    currencies: CurrenciesRatesModel,
) {
    /**
     * Replay 0 means late subscribers get no past value. The one-slot buffer with DROP_OLDEST
     * means emitters never suspend and only the newest pending value is kept.
     */
    private val backingFormBridge = CheckboxBridge(
        Placeholder.empty(),
        MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST),
        true,
        PickerOptionsMapper,
        lifecycle.onStack
    )
    /**
     * Read-only view of the same bridge instance, so callers cannot swap it.
     */
    val formBridge: CheckboxBridge get() = backingFormBridge

    val nameField = FormFieldValidator(
        FormBridge(
            TextInputFactory.createDefaulted(title = Translations.RecipientTranslations.form().fields().name()),
            PercentTextFormatter
        ),
        ShortTextValidation,
        lifecycle.onStack,
    )
    val ibanField = FormFieldValidator(
        FormBridge(
            TextInputFactory.createDefaulted(title = Translations.RecipientTranslations.form().fields().iban()),
            PercentTextFormatter
        ),
        NoteValidation,
        lifecycle.onStack,
    )
    val toggleField = FormFieldValidator(
        FormBridge(
            TextInputFactory.createDefaulted(title = Translations.RecipientTranslations.form().fields().description()),
            DescriptionFormatter,
        ),
        OptionalLengthValidator(true),
        lifecycle.onStack,
    )

    val accountNumberField = FormFieldValidator(
        FormBridge(
            TextInputFactory.createDefaulted(
                title = Translations.RecipientTranslations.form().fields().accountNumber(),
                hint = Translations.TransferTranslations.accountNumber().hint(),
                autofill = "recipient_account_number"
            ),
            TimeTextFormatter
        ),
        IbanValidator(countries),
        lifecycle.onStack
    )

    /**
     * Gets its own IbanValidator over the same countries list, separate from the one attached to
     * accountNumberField.
     */
    val chainHandler = NameFieldChain(accountNumberField.bridge, IbanValidator(countries))
    val countryPicker = ListPickerBridge(
        label = Translations.RecipientTranslations.form().fields().countryLabel(),
        placeholder = Translations.RecipientTranslations.form().fields().countryPlaceholder(),
        itemMapper = CountryLabelMapper,
        items = countries,
        lifecycle = lifecycle.onStack
    )

    /**
     * Tied to onVisible rather than onStack, so it follows a different lifecycle stage from the
     * other fields.
     */
    val pickerController = ValuePickerValidator(lifecycle.onVisible, countryPicker)
    /**
     * Formatter takes length 11, an alphanumeric regex and allowEmpty = true, so the field may
     * stay empty.
     */
    val swiftField =
        FormFieldValidator(
            FormBridge(
                TextInputFactory.createDefaulted(
                    title = Translations.RecipientTranslations.form().fields()
                        .swift()
                ),
                TextLengthFormatter(11, regex = Regex("[0-9a-zA-Z]"), allowEmpty = true)
            ),
            TextLengthValidator,
            lifecycle.onStack
        )

    /**
     * Formatter limit 100 matches the validator's upper bound of 100. Change both together.
     */
    val shortNameField =
        FormFieldValidator(
            FormBridge(
                TextInputFactory.createDefaulted(
                    title = Translations.RecipientTranslations.form().fields().shortName()
                ), TextLengthFormatter(100)
            ),
            DefaultTextValidator(1, 100),
            lifecycle.onStack
        )

    val countryChain = BankPicker()
    /**
     * Formatter limit 200 matches DefaultTextValidator(1, 200). Keep them in step.
     */
    val longNameField = FormFieldValidator(
        FormBridge(
            TextInputFactory.createDefaulted(
                title = Translations.RecipientTranslations.form().fields().longName()
            ), TextLengthFormatter(200)
        ),
        DefaultTextValidator(1, 200),
        lifecycle.onStack
    )

    val titleField = FormFieldValidator(
        FormBridge(
            TextInputFactory.createDefaulted(
                title = Translations.RecipientTranslations.form().title(),
                autofill = "title"
            ), TextLimits.limits
        ),
        NonBlankValidator(ForbiddenCharsValidator),
        lifecycle.onStack
    )

    val amountField =
        FormFieldValidator(
            FormBridge(
                TextInputFactory.createDefaulted(
                    title = Translations.RecipientTranslations.form().amount(),
                    autofill = "amount"
                ),
                DefaultFormatConfig.getDefaultConfig()
            ),
            AmountValidator(),
            lifecycle.onStack
        )
    /**
     * Options are built from the rate model's currency codes, with EUR preselected. The tag is the
     * amount translation key plus ".picker".
     */
    val currencyPicker = CurrencyPicker(
        currencies = currencies.currencies.map { Currency(it.currencyCode) },
        selected = Currency.eur,
        tag = Tag.create(Translations.RecipientTranslations.form().amount().key() + ".picker")
    )
    /**
     * Reads accountNumberField's flow, so bank info follows the account number input. It must stay
     * declared after accountNumberField, or the initializer would read an unset property.
     */
    val bankInfoLoader = TransferInfoPresenter(
        lifecycle.onStack,
        bankInfoUseCase,
        accountNumberField.flowProvider.getFlow(),
    )

    /**
     * Depends on both accountNumberField and bankInfoLoader, so it must stay after them. The
     * resolver covers all recipient types for currentContext.
     */
    val recipientAccountValidator = RecipientAccountValidator(
        accountNumberField = accountNumberField,
        bankInfoLoader = bankInfoLoader,
        recipientResolver = RecipientResolverFactory(currentContext).createAllTypesResolver(),
        lifecycle = lifecycle.onStack
    )

    /**
     * The form as the presenter builds it, with its use case untyped: the recipient form view model hands the presenter
     * the bank lookup by account text (a ParamSuspendUseCase<String, BankInfo>).
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        bankInfoUseCase: ParamSuspendUseCase<*, *>,
        lifecycle: Lifecycle,
        currentContext: Context,
        countries: List<CountriesModel.Country>,
        currencies: CurrenciesRatesModel,
    ) : this(lifecycle, bankInfoUseCase as ParamSuspendUseCase<String, TransferBankInfo>, currentContext, countries, currencies)
}

// The formatters and validations under the object names this form passes them by (each Java class's single instance).
private val PercentTextFormatter: pl.dorlelor.square.app.common.util.text.TextStyles
    get() = pl.dorlelor.square.app.common.formatter.PercentTextFormatter.INSTANCE
private val TimeTextFormatter: pl.dorlelor.square.app.common.util.text.TextStyles
    get() = pl.dorlelor.square.app.common.formatter.TimeTextFormatter.INSTANCE
private val DescriptionFormatter: TextLengthFormatter
    get() = pl.dorlelor.square.app.common.util.formatter.DescriptionFormatter.INSTANCE
private val ShortTextValidation: pl.dorlelor.square.app.common.util.validation.ShortTextValidation
    get() = pl.dorlelor.square.app.common.util.validation.ShortTextValidation.INSTANCE
private val NoteValidation: pl.dorlelor.square.app.common.util.validation.NoteValidation
    get() = pl.dorlelor.square.app.common.util.validation.NoteValidation.INSTANCE

/**
 * The foreign recipient's texts (recipient.add.foreign_recipient and the form's title and amount) under the names this form
 * reads them by.
 */
private fun Translations.RecipientTranslations.form() = object {
    private val foreign get() = add.foreignRecipient

    fun fields() = object {
        fun name() = foreign.getRecipientName()
        fun accountNumber() = foreign.getRecipientAccountNumber()
        fun countryLabel() = foreign.getCountryLabel()
        fun countryPlaceholder() = foreign.getCountryPrompt()
        fun swift() = foreign.getBicOrSwift()
        // The presenter reads ibanField as the display name, toggleField as the address and the two bank fields as the
        // bank's name and address (ForeignRecipientFormPresenter: cityField, addressField, bankNameField, bankAddressField).
        fun iban() = foreign.getRecipientDisplayName()
        fun description() = foreign.getRecipientAddress()
        fun shortName() = foreign.getBankName()
        fun longName() = foreign.getBankAddress()
    }

    fun title() = add.getRecipientTransferTitle()
    fun amount() = add.getRecipientTransferAmount()
}

/** A rate's currency code (the currency's name, as the foreign transfer's currency list reads it). */
private val pl.dorlelor.square.app.common.dictionary.domain.CurrencyRates.currencyCode get() = name

/** The currency picker under the names this form passes: the currencies offered, the preselected one and the test tag. */
private fun CurrencyPicker(currencies: List<Currency>, selected: Currency, tag: Tag) =
    CurrencyPicker(initialItems = currencies, initialPick = selected, testTag = tag)

/** The length formatter under the names this form passes; it leaves an empty text empty, which is what allowEmpty = true asks. */
@Suppress("UNUSED_PARAMETER")
private fun TextLengthFormatter(maxLength: Int, regex: Regex, allowEmpty: Boolean) =
    TextLengthFormatter(maxLength = maxLength, allowedChars = regex)

/** A text input under the names this form passes: its title (the label) and its autofill key (the API field name, as the pickers take it). */
private fun TextInputFactory.createDefaulted(title: pl.dorlelor.square.app.widget.RichText, autofill: String) =
    createDefaulted(title = title, apiFieldName = autofill)

/** The same with the input's hint (the account number field's). */
private fun TextInputFactory.createDefaulted(
    title: pl.dorlelor.square.app.widget.RichText,
    hint: pl.dorlelor.square.app.widget.RichText,
    autofill: String,
) = createDefaulted(title = title, hint = hint, apiFieldName = autofill)

/** The shared 140-character formatter, read as the object property this form names (the Java class's static getLimits). */
private val TextLimits
    get() = object {
        val limits: TextLengthFormatter get() = pl.dorlelor.square.app.common.formatter.TextLimits.getLimits()
    }

/**
 * The bank lookup under the form this form passes: its use case takes the account number as text (its full number,
 * country code first), and the account field's flow carries the validated AccountNumber (null while the input is invalid).
 */
private fun TransferInfoPresenter(
    onStack: pl.dorlelor.square.app.common.util.ChangeNotifier,
    bankInfoUseCase: ParamSuspendUseCase<String, TransferBankInfo>,
    accountNumbers: kotlinx.coroutines.flow.Flow<*>,
) = TransferInfoPresenter(
    onStack,
    object : ParamSuspendUseCase<pl.dorlelor.square.app.feature.account.domain.AccountNumber, TransferBankInfo> {
        override suspend fun execute(params: pl.dorlelor.square.app.feature.account.domain.AccountNumber) =
            bankInfoUseCase.execute(params.fullNumber)
    },
    accountNumbers.map { it as? pl.dorlelor.square.app.feature.account.domain.AccountNumber },
)
