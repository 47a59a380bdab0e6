/*
 * Builds and runs the add-recipient form for foreign recipients. It creates one
 * ForeignRecipientForm of field bridges, and from it derives the RecipientForm.Foreign state the
 * screen shows. The init block wires a set of chains that link those fields through the bank info
 * lookup and the country and bank pickers. load() validates the fields in two stages and turns
 * them into a TransferRecipient.Foreign. prefill() seeds the fields from an earlier state, and the
 * picker factories build their screens on demand. The private members at the end give the form's
 * members and constructor arguments the names this presenter uses.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.foreign

import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.dictionary.domain.BanksResponse
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.common.dictionary.domain.CurrenciesRatesModel
import pl.dorlelor.square.app.common.dictionary.usecase.DictionaryUseCase
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.mapper.TransferRecipient
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.common.util.asPlainText
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.BankChainPresenter
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.RecipientNameFieldPresenter
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.AccountNumberPresenter
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.BankPicker
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.ForeignBankChain
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.SelectedBankPresenter
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.TransferFormPresenter
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.CountryPickerPresenter
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.CountrySelectionSync
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.picker.bank.presentation.BankPickerViewModel
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerContent
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerEntryModel
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerPresenter
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePicker
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientForm
import pl.dorlelor.square.app.feature.recipients.presentation.add.AddRecipientLoader
import pl.dorlelor.square.app.feature.recipients.presentation.add.RecipientFormState
import pl.dorlelor.square.app.feature.recipients.presentation.add.chain.ObservablesBinder
import pl.dorlelor.square.app.feature.recipients.presentation.add.chain.RecipientTypeHandler
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Loader for one foreign recipient form. readOnly only decides, through ObservablesBinder, whether
 * the fields can be enabled. countries feeds the country picker and the country sync, and
 * currencies feeds the currency picker.
 */
class ForeignRecipientFormPresenter(
    lifecycle: Lifecycle,
    readOnly: Boolean,
    bankInfoUseCase: ParamSuspendUseCase<*, *>,
    currentContext: Context,
    dictionariesRepository: DictionaryRepository,
    getBanksUseCaseFactory: DictionaryUseCase,
    countries: List<CountriesModel.Country>,
    currencies: CurrenciesRatesModel,
) : AddRecipientLoader {

    /**
     * Stays null unless prefill received a recipient, in which case it holds that recipient's
     * accountName. load passes it on unchanged as the result's id.
     */
    private var selectedId: String? = null

    /**
     * Plain constructor parameters can't be read inside member functions, only in initializers and
     * init, so the picker factories need these three values kept as properties.
     */
    private val banksUseCaseFactory = getBanksUseCaseFactory
    private val countries = countries
    private val currencies = currencies

    /**
     * The one shared set of field bridges: every chain in init, the form state, load and prefill
     * all read and write these same objects.
     */
    private val bridge = ForeignRecipientForm(
        lifecycle = lifecycle,
        bankInfoUseCase = bankInfoUseCase,
        currentContext = currentContext,
        countries = countries,
        currencies = currencies
    )

    /**
     * Must stay above init: Kotlin runs property initializers and init blocks in the order they
     * are written, and init reads formState's bank name input, account hint and extra items.
     */
    val formState = FormStateFactory(bridge).createFormState()

    /**
     * Each chain is built here with the bridges it links and is not stored. Every chain is scoped
     * to lifecycle.onStack except RecipientTypeHandler, which is scoped to onVisible.
     */
    init {
        // Goes through the private wrapper below, so the name field's bridge listens to the bank
        // info loader's validation state.
        RecipientNameFieldPresenter(
            validationState = ValidationStateSource { bridge.bankInfoLoader.form.flow },
            bridge = bridge.nameField.formBridge,
            onStack = lifecycle.onStack,
        )

        // Through the wrapper, this becomes a DomesticAccountBankNamePresenter that writes the
        // bank name looked up for the account number into the account input's description.
        BankChainPresenter(
            onStack = lifecycle.onStack,
            accountNumber = bridge.accountNumberField,
            bankInfoLoader = bridge.bankInfoLoader,
            bankNameHolder = formState.accountNumberInput.hint,
        )

        // Through the wrapper, this becomes the imported BankChainPresenter. It links the bank
        // name input and its search button, the bank address, the account number, the bank info
        // loader, the dictionaries and the SWIFT field.
        ForeignBankChain(
            onStack = lifecycle.onStack,
            bankNameInput = formState.bankNameInput,
            bankAddress = bridge.bankAddressField.formBridge,
            accountNumber = bridge.accountNumberField,
            bankInfoLoader = bridge.bankInfoLoader,
            dictionariesRepository = dictionariesRepository,
            swift = bridge.swiftField,
        )

        // Links the account number field with the country picker. Its three arguments are passed
        // by position, in its own constructor's order.
        AccountNumberPresenter(
            lifecycle.onStack,
            bridge.accountNumberField,
            bridge.countryPicker,
        )

        // Dialogs are published into formState.extraItems. The three excluded account types are
        // the recipient types that this foreign form hands over as unhandlable.
        RecipientTypeHandler(
            formState = formState.extraItems,
            type = Recipient.Type.FOREIGN,
            currentContext = currentContext,
            excludedAccountOptions = listOf(
                RecipientInfo.Type.TAX,
                RecipientInfo.Type.CREDIT_CARD,
                RecipientInfo.Type.CREDIT,
            ),
            validationState = ValidationStateSource {
                // The lambda reads the loader's flow again each time the source is asked, not once
                // here.
                bridge.bankInfoLoader.form.flow
            },
            shouldGenerateTitle = bridge.accountNumberField.formBridge,
            onStack = lifecycle.onVisible,
        )

        // Through the wrapper, this becomes a RecipientInfoChain that takes the SWIFT, bank name,
        // bank address and account fields along with the bank info source.
        TransferFormPresenter(
            onStack = lifecycle.onStack,
            swift = bridge.swiftField.formBridge,
            bankNameInput = formState.bankNameInput,
            bankAddress = bridge.bankAddressField.formBridge,
            accountNumber = bridge.accountNumberField,
            bankInfoLoader = bridge.bankInfoLoader,
        )

        // Through the wrapper, the account number field becomes the target of the country picker's
        // selection, matched against the country list.
        CountrySelectionSync(
            onStack = lifecycle.onStack,
            target = bridge.accountNumberField,
            source = bridge.countryPicker,
            countries = countries,
        )

        // Through the wrapper, this becomes the imported TransferFormPresenter. It is fed the
        // country picker, the SWIFT field, bankLookup as its account number and bankSelection as
        // the source of the picked bank.
        BankPicker(
            lifecycle.onStack,
            bridge.countryPicker,
            bridge.swiftField,
            bridge.bankLookup,
            bridge.bankSelection,
        )

        // Reads bankSelection, which createBankPicker fills, together with the bank name, bank
        // address and SWIFT bridges and the country picker.
        SelectedBankPresenter(
            lifecycle.onStack,
            bridge.bankSelection,
            bridge.bankNameField.formBridge,
            bridge.bankAddressField.formBridge,
            bridge.swiftField.formBridge,
            bridge.countryPicker,
        )

        // Links the SWIFT field and the dictionaries repository to the country picker and the list
        // of countries.
        CountryPickerPresenter(
            lifecycle.onStack,
            bridge.swiftField,
            dictionariesRepository,
            countries,
            bridge.countryPicker,
        )

        // Binds twelve enabled flags directly and one flag mapped from the currency picker's
        // selection state. Both casts must match the bank name slot that FormStateFactory builds:
        // its button is built as an AwesomeIconModel, and its input is whatever the bank name
        // field's uiModel is. If either type changes, this line throws ClassCastException.
        ObservablesBinder(
            onStack = lifecycle.onStack,
            stateHolder = !readOnly,
            isEnabled = listOf(
                bridge.nameField.formBridge.uiModel.isEnabled,
                bridge.cityField.formBridge.uiModel.isEnabled,
                bridge.accountNumberField.formBridge.uiModel.isEnabled,
                bridge.countryPicker.placeholder.isEnabled,
                bridge.addressField.formBridge.uiModel.isEnabled,
                bridge.swiftField.formBridge.uiModel.isEnabled,
                (formState.bankNameInput.input as TextInputModel).isEnabled,
                (formState.bankNameInput.button as AwesomeIconModel).enabled,
                bridge.bankAddressField.formBridge.uiModel.isEnabled,
                bridge.titleField.formBridge.uiModel.isEnabled,
                (bridge.checkbox.model as ToggleItem).isEnabled,
                bridge.amountField.formBridge.uiModel.isEnabled,
            ),
            changes = listOf(
                bridge.currencyPicker.uiState.flow.map { it.enabled },
            ),
        )
    }

    /**
     * Two stages run inside runValidation over formState. First the eight fields are checked, plus
     * title and amount if the checkbox is ticked. Only after the first throwIfInvalid passes do
     * the bank info lookup and the recipient account check run, so neither runs on input that
     * already failed.
     */
    override suspend fun load(): TransferRecipient {
        return runValidation(formState) {

            // Each data value below is cast to the type TransferRecipient.Foreign expects. A field
            // whose validated data has another type throws here, during building, not as a
            // validation error.
            val name = validate(bridge.nameField)
            val city = validate(bridge.cityField)
            val accountNumber = validate(bridge.accountNumberField)
            // The country is validated as a picked CountriesModel.Country, and only its
            // description reaches the result.
            val country = validate(bridge.countryValidator)
            val address = validate(bridge.addressField)
            val swift = validate(bridge.swiftField)
            val bankName = validate(bridge.bankNameField)
            val bankAddress = validate(bridge.bankAddressField)
            // Title and amount are only part of the form while the checkbox is ticked.
            val isChecked = formState.checkbox.isChecked.value
            // With the checkbox unticked, both title and amount are null and are never validated,
            // so their content can't block saving.
            val title = if (isChecked) validate(bridge.titleField) else null
            val amountField = if (isChecked) validate(bridge.amountField) else null

            throwIfInvalid()

            // The loaded BankInfo may be null, and its data is passed on as the result's nullable
            // info.
            val bankInformation = validate(bridge.bankInfoLoader)

            // Only pass or fail matters here, because the value is not kept. A failure is caught
            // by the throwIfInvalid just below.
            validate(bridge.recipientAccountValidator)

            throwIfInvalid()

            // Built only once both checkpoints have passed. Country, title and amount are the
            // derived values: for example, unticked gives title = null and amount = null, while
            // ticked with amount 12.50 gives Money.of(12.50, the picker's currency).
            TransferRecipient.Foreign(
                id = selectedId,
                recipientName = name.data as String,
                recipientDisplayName = city.data as String?,
                recipientAddress = address.data as String?,
                recipientAccountNumber = accountNumber.data as AccountNumber,
                recipientCountry = (country.data as CountriesModel.Country).description,
                bicOrSwift = swift.data as String,
                recipientBankName = bankName.data as String,
                recipientBankAddress = bankAddress.data as String,
                title = title?.data as String?,
                amount = amountField?.data?.let {
                    // The currency is taken from the currency picker's name, cast to Currency,
                    // when load runs. It is not the currency that prefill set earlier unless no
                    // pick has changed since.
                    Money.of(
                        it as Amount,
                        bridge.currencyPicker.name as Currency
                    )
                },
                info = bankInformation.data as BankInfo?,
            )
        }
    }

    /**
     * Builds a new picker on each call from the stored banks use case. A picked bank goes into
     * bankSelection, which BankPicker and SelectedBankPresenter read.
     */
    fun createBankPicker(): SinglePickerView {
        return BankPickerViewModel(banksUseCaseFactory) {
            bridge.bankSelection.selectBank(it as BanksResponse.BankElement)
        }
    }

    /**
     * Builds the country list only when the task runs. A pick goes to the country picker with the
     * flag set to true, and the account number sync and the bank chain read that picker.
     */
    fun createCountryPicker(): GuardedTask = GuardedTask {
        // Each use of countryPicker runs its getter again. Its id is the picker's title text, and
        // each row's automation id is this key with the row's index appended: for example, the
        // third country gets withSuffix(2).
        val pickerId = Translations.TransferTranslations.foreign.countryPicker.id
        SinglePicker(
            id = pickerId,
            title = Translations.TransferTranslations.foreign.countryPicker.title,
            items = countries.mapIndexed { index, it ->
                PickerScreenModel.PickerItem(
                    model = it,
                    toSearch = it.description,
                    item = StatefulListItem(
                        type = it,
                        clickMethod = null,
                        content = it.description.asPlainText(),
                        automationId = pickerId.withSuffix(index).key,
                    ),
                )
            },
            placeholder = Translations.TransferTranslations.foreign.countryPicker.placeholder,
            onClick = {
                bridge.countryPicker.updatePick(it as CountriesModel.Country, true)
            },
        )
    }

    /**
     * Narrows the currency picker to the codes in currencies before the list opens, so the
     * picker's current pick is checked against the same set the list offers.
     */
    fun createCurrencyPicker(): GuardedTask = GuardedTask {

        bridge.currencyPicker.adjustToItemSet(currencies.currencies.map { Currency(it.code) })

        // The same CurrencyRates list gives the allowed codes above and the "other" section here,
        // so a currency shown in the list is always allowed.
        CurrencyPickerPresenter(
            onCurrencyClick = { units ->
                bridge.currencyPicker.updatePick(units, true)
            },
            entryModel = CurrencyPickerEntryModel(
                title = Translations.PickerTranslations.currency.title,
                hasSearchField = true,
                content = {
                    CurrencyPickerContent.Section(
                        popularCurrencies = currencies.popularCurrencies,
                        otherCurrencies = currencies.currencies,
                    )
                },
            )
        )
    }

    /**
     * The arguments are positional, so their order must follow RecipientForm.Foreign's
     * constructor. The bank name slot combines the bank name field's model with a search icon
     * button, and init later casts that slot back to reach its enabled flags.
     */
    private inner class FormStateFactory(private val bridge: ForeignRecipientForm) {

        fun createFormState() = RecipientForm.Foreign(
            bridge.nameField.formBridge.uiModel,
            bridge.cityField.formBridge.uiModel,
            bridge.accountNumberField.formBridge.uiModel,
            bridge.countryPicker.placeholder,
            bridge.addressField.formBridge.uiModel,
            bridge.swiftField.formBridge.uiModel,
            InputWithIconButton(
                bridge.bankNameField.formBridge.uiModel,
                AwesomeIconModel(
                    icon = RichText.Icon.Awesome.fromCode("f002"),
                    accessibility = AccessibilityProvider.of(
                        Translations.TransferTranslations.bankName.searchButton.accessibilityLabel
                    ),
                ),
            ),
            bridge.bankAddressField.formBridge.uiModel,
            bridge.titleField.formBridge.uiModel,
            bridge.checkbox.model as ToggleItem,
            bridge.amountField.formBridge.uiModel,
            bridge.currencyPicker.uiState,
        )
    }

    /**
     * Writes only the values present, and the checkbox is always set. A null state writes nothing
     * but still unticks the checkbox, because both checks below see null.
     */
    suspend fun prefill(state: RecipientFormState?) {
        // The state's accountNumber goes into the title field, not the account number field. The
        // account number field is filled from recipient.iban further down.
        state?.accountNumber?.let { bridge.titleField.setText(it) }
        // The amount's label text fills the amount field, and its currency becomes the currency
        // picker's pick.
        state?.amount?.let {
            val amount: Money = it

            bridge.amountField.setText(
                MoneyOptionsMapper.toLabel(amount).text
            )

            bridge.currencyPicker.set(amount.currency)
        }

        // Ticked when the amount has an integer part or an accountNumber is present. For example,
        // with a state that has no amount and accountNumber "X", the check is !(true && false),
        // which is true, so the box is ticked. An amount whose integerPart is null, with no
        // accountNumber, leaves the box unticked even though its text was written.
        val hasAmount = !(state?.amount?.amount?.integerPart == null
                && state?.accountNumber == null)

        bridge.checkbox.setChecked(
            isChecked = hasAmount,
        )

        // Without a recipient, selectedId keeps its value and the recipient fields are left as
        // they are.
        state?.recipient?.let { recipient ->

            selectedId = recipient.accountName

            recipient.name?.let { bridge.nameField.setText(it) }
            recipient.city?.let { bridge.cityField.setText(it) }

            // Only the IBAN's full number is written. A recipient without an IBAN leaves the
            // account number field as it is.
            recipient.iban?.fullNumber?.let { bridge.accountNumberField.setText(it) }

            // Each bank value is written only if present, so a missing value leaves that field's
            // earlier text in place.
            val bank = recipient.bank
            bank?.bicOrSwift?.let { bridge.swiftField.setText(it) }
            bank?.name?.let { bridge.bankNameField.setText(it) }
            bank?.address?.let { bridge.bankAddressField.setText(it) }

            recipient.address?.let { bridge.addressField.setText(it) }
        }
    }

}

/** A field's bridge, under the name this presenter reads it by (the validator takes it as formBridge too). */
private val pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator.formBridge get() = bridge

// The form's fields under the names this presenter reads them by (the order of RecipientForm.Foreign's slots): the display
// name is the optional NoteValidation field (as the domestic form's display name), the address the optional description
// field, the bank's name and address the 100- and 200-character fields around the bank picker; the picked bank, the
// country check and the title-and-amount checkbox.
private val ForeignRecipientForm.cityField get() = ibanField
private val ForeignRecipientForm.addressField get() = toggleField
private val ForeignRecipientForm.bankNameField get() = shortNameField
private val ForeignRecipientForm.bankAddressField get() = longNameField
private val ForeignRecipientForm.bankSelection get() = countryChain
/**
 * load reads this validator's data as a CountriesModel.Country and keeps only its description.
 */
private val ForeignRecipientForm.countryValidator get() = pickerController
/**
 * FormStateFactory and the binder cast this bridge's model to ToggleItem, and prefill calls
 * setChecked on it.
 */
private val ForeignRecipientForm.checkbox get() = formBridge
/** The NameFieldChain over the account number field (the IBAN check the bank chain waits on), under the name this presenter passes it by. */
private val ForeignRecipientForm.bankLookup get() = chainHandler

// The form state's slots under the names this presenter reads them by.
private val RecipientForm.Foreign.bankNameInput get() = recipientBankName
/**
 * Its description is handed to BankChainPresenter as the holder for the looked-up bank name, so it
 * must be a StateHolder<RichText?>.
 */
private val RecipientForm.Foreign.accountNumberInput get() = recipientAccountNumber
/**
 * load reads this switch's current value once, when validation starts.
 */
private val RecipientForm.Foreign.checkbox get() = transferDetailsSwitch

/** A field's supporting text under the input, under the name this presenter hands it on by. */
private val TextInputModel.hint get() = description

/** The bank lookup's form-facing source (the loaded bank info, null while there is none) and its flow, under the names this presenter reads them by. */
private val pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoPresenter.form get() = validationStateSource
/**
 * Read in init through each ValidationStateSource lambda, on every call to that lambda.
 */
private val ValidationStateSource.flow get() = validationState

// The chains under the names and argument names this presenter starts them by. Each hands on, in its constructor's order, to
// the chain of that shape (the payments foreign transfer form starts the same chains under the same names).
private fun RecipientNameFieldPresenter(
    validationState: ValidationStateSource,
    bridge: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge,
    onStack: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = RecipientNameFieldPresenter(infoDataSource = validationState, recipientNameInputBridge = bridge, scopeProvider = onStack)

/** The looked-up bank name for the account number, written as the account field's supporting text. */
private fun BankChainPresenter(
    onStack: pl.dorlelor.square.app.common.util.ChangeNotifier,
    accountNumber: pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator,
    bankInfoLoader: pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoPresenter,
    bankNameHolder: pl.dorlelor.square.app.common.domain.StateHolder<RichText?>,
) = pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.DomesticAccountBankNamePresenter(
    scopeProvider = onStack, accountNumberForm = accountNumber, infoDataSource = bankInfoLoader, bankNameModel = bankNameHolder,
)

/**
 * The call inside resolves to the imported BankChainPresenter class, not to the four-parameter
 * wrapper of the same name, because only the class takes these argument names. Renaming an
 * argument changes which one is called.
 */
private fun ForeignBankChain(
    onStack: pl.dorlelor.square.app.common.util.ChangeNotifier,
    bankNameInput: InputWithIconButton,
    bankAddress: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge,
    accountNumber: pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator,
    bankInfoLoader: pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoPresenter,
    dictionariesRepository: DictionaryRepository,
    swift: pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator,
) = BankChainPresenter(
    scopeProvider = onStack, bankNameModel = bankNameInput, bankAddressBridge = bankAddress, accountNumberForm = accountNumber,
    targetInfo = bankInfoLoader, dictionariesRepository = dictionariesRepository, bicOrSwiftValidation = swift,
)

/**
 * Builds a RecipientInfoChain. The TransferFormPresenter call in the BankPicker wrapper below
 * reaches the imported class instead, because its argument names match only that class.
 */
private fun TransferFormPresenter(
    onStack: pl.dorlelor.square.app.common.util.ChangeNotifier,
    swift: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge,
    bankNameInput: InputWithIconButton,
    bankAddress: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge,
    accountNumber: pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator,
    bankInfoLoader: pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoPresenter,
) = pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.RecipientInfoChain(
    scopeProvider = onStack, bicOrSwiftBridge = swift, bankNameModel = bankNameInput, bankAddressBridge = bankAddress,
    accountNumberForm = accountNumber, bankInfoSource = bankInfoLoader,
)

/**
 * Has the same name as the class it builds; the named arguments select the class's constructor
 * instead of this function.
 */
private fun CountrySelectionSync(
    onStack: pl.dorlelor.square.app.common.util.ChangeNotifier,
    target: pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator,
    source: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CountryPicker,
    countries: List<CountriesModel.Country>,
) = CountrySelectionSync(scopeProvider = onStack, accountNumberForm = target, countryBridge = source, countries = countries)

/**
 * The bankSelection type is the imported BankPicker class, while this function of the same name
 * builds the imported TransferFormPresenter class.
 */
private fun BankPicker(
    onStack: pl.dorlelor.square.app.common.util.ChangeNotifier,
    countryPicker: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge,
    swiftField: pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator,
    bankLookup: pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.NameFieldChain,
    bankSelection: BankPicker,
) = TransferFormPresenter(
    scopeProvider = onStack, countryBridge = countryPicker, bicOrSwift = swiftField, accountNumber = bankLookup,
    bankPickedBankDataSource = bankSelection,
)

/**
 * The form state's extra-items holder is passed in as the holder that dialogs are published to.
 */
private fun RecipientTypeHandler(
    formState: pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<Any?>,
    type: Recipient.Type,
    currentContext: Context,
    excludedAccountOptions: List<RecipientInfo.Type>,
    validationState: ValidationStateSource,
    shouldGenerateTitle: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge,
    onStack: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = RecipientTypeHandler(
    dialogPublisher = formState, currentRecipientType = type, currentContext = currentContext,
    unhandlableRecipientTypes = excludedAccountOptions, infoDataSource = validationState,
    accountNumberInput = shouldGenerateTitle, scopeProvider = onStack,
)

/**
 * The Boolean comes from !readOnly, and the mapped flows are passed apart from the direct holders.
 */
private fun ObservablesBinder(
    onStack: pl.dorlelor.square.app.common.util.ChangeNotifier,
    stateHolder: Boolean,
    isEnabled: List<pl.dorlelor.square.app.common.domain.StateHolder<Boolean>>,
    changes: List<kotlinx.coroutines.flow.Flow<pl.dorlelor.square.app.common.domain.StateHolder<Boolean>>>,
) = ObservablesBinder(scopeProvider = onStack, enabled = stateHolder, directObservables = isEnabled, wrappedObservables = changes)

// The bank name's search button, the enabled cells and the currency picker's button state, under the names this presenter reads them by.
private val InputWithIconButton.button get() = action
/**
 * The bank name's search button, which init casts to AwesomeIconModel to reach its enabled flag.
 */
private val AwesomeIconModel.enabled get() = isEnabled
private val pl.dorlelor.square.app.widget.ActionButtonModel.enabled get() = isEnabled
/**
 * The currency picker's selection state serves both as the form state's currency slot and as the
 * source of the binder's mapped enabled flow.
 */
private val pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.CurrencyPicker.uiState get() = selectionState

/** The title-and-amount checkbox set under the argument name this presenter passes, without notifying its collectors. */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge.setChecked(isChecked: Boolean) =
    setChecked(checked = isChecked)

/** The prefilled money's currency picked, under the name this presenter sets it by. */
private fun pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.CurrencyPicker.set(currency: Currency) =
    select(currency)

/** The offered currencies set, a pick outside them reset (setItems with the source notified), under the name this presenter calls. */
private fun pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.CurrencyPicker.adjustToItemSet(items: List<Currency>) =
    setItems(items, true)

/** A rate's currency code (the currency's name, as the form's currency list reads it). */
private val pl.dorlelor.square.app.common.dictionary.domain.CurrencyRates.code get() = name

/** The currency list's entry under the names this presenter passes; the picker always offers its search field. */
@Suppress("UNUSED_PARAMETER")
private fun CurrencyPickerEntryModel(title: RichText, hasSearchField: Boolean, content: suspend () -> CurrencyPickerContent) =
    CurrencyPickerEntryModel(title = title, content = content)

/** The currency picker's screen title (picker.currency screen_title), under the name this presenter reads it by. */
private val pl.dorlelor.square.lib.translations.picker.CurrencyPickerTranslations.title get() = screenTitle

/**
 * The foreign country picker's texts (transfer.foreign country_picker) under the names this presenter reads them by: the
 * title also stands as the picker's id, whose key the rows' automation ids extend (as the foreign transfer's country
 * picker derives its rows' keys from its header text), and the placeholder is the search prompt.
 */
private val pl.dorlelor.square.lib.translations.transfer.TransferForeignTranslations.countryPicker
    get() = getCountryPickerTranslations().let { node ->
        object {
            // The getter runs again on every use, so createCountryPicker calls
            // getCountryPickerTranslations once each for the id, the title and the placeholder.
            val id = node.title
            val title = node.title
            val placeholder = node.searchPrompt
        }
    }

/**
 * The country list under the names this presenter passes: its title, rows, search prompt and pick callback. A search
 * with no match shows the country picker's no-match text; the id only keys the rows.
 */
@Suppress("UNUSED_PARAMETER")
private fun SinglePicker(
    id: RichText,
    title: RichText,
    items: List<PickerScreenModel.PickerItem>,
    placeholder: RichText,
    onClick: (pl.dorlelor.square.app.widget.Placeholder) -> Unit,
) = SinglePicker(
    screenTitle = title,
    emptyText = Translations.TransferTranslations.foreign.getCountryPickerTranslations().searchNoMatches,
    items = items,
    searchPrompt = placeholder,
    onPickChanged = onClick,
)

/** A country row under the names this presenter passes: the country as the row's id, no value, its name and its automation id. */
private fun StatefulListItem(
    type: pl.dorlelor.square.app.widget.IdentifiablePlaceholder,
    clickMethod: RichText?,
    content: RichText,
    automationId: String?,
) = StatefulListItem(id = type, value = clickMethod, title = content, testTag = automationId ?: content.testTag)
