/*
 * Sets up the foreign transfer screen. It builds the form state and the screen model, then links
 * them with a fixed set of binders and presenters that run for the screen's lifecycle. A shared
 * recipient state is seeded from the draft and replaced by the recipient picker. It feeds the
 * recipient validator, the currency sync, the recipient chain and the code that copies a picked
 * recipient into the fields. The picker factories fill the currency, bank and country lists and
 * write each pick back into the form state. On submit, buildTransferForm validates the fields in
 * gated stages, sends a check request and puts the reply and the field values into a summary. The
 * private extensions at the end mostly rename members and map arguments onto the real
 * constructors.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.form

import pl.dorlelor.square.app.common.dictionary.domain.BanksResponse
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.dictionary.domain.CurrenciesRatesModel
import pl.dorlelor.square.app.common.dictionary.usecase.DictionaryUseCase
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.common.util.FormatSpec
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.OfferFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.RecipientValidator
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferFeePresenter
import pl.dorlelor.square.app.feature.payments.transfers.TransferFormWatcher
import pl.dorlelor.square.app.feature.payments.transfers.TransferRecipientHandler
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.BankNameLookup
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.RecipientChain
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.RecipientFormFiller
import pl.dorlelor.square.app.feature.payments.transfers.foreign.ForeignTransferFormData
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferDraft
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferModel
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.AccountNumberPresenter
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.BankChainPresenter
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.RecipientInfoChain
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.TransferFormPresenter
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.BicAccountCountryValidator
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.CountryPickerPresenter
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.BankChainPresenter2
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.CheckboxFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.CountrySelectionSync
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.CurrencyBicCoordinator
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.FeeCoverChain
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.FeeCoverTypeMessagePresenter
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.ForeignBankChain
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.RecipientCurrencySync
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.TransferModeSync
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.picker.bank.presentation.BankPickerViewModel
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerContent
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerEntryModel
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerPresenter
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePicker
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.feature.payments.transfers.TransferFormViewModel
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.FeeCoverOptions
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.BankPicker
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.common.dictionary.domain.CurrencyRates
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.translations.picker.CurrencyPickerTranslations

/**
 * The screen's controller. The draft may be null, which leaves the sender, the recipient and their
 * fields unset. The skeleton supplies the sender products, countries, defined recipients, the
 * user's name and the reference used when the recipient is saved as defined. Only the currency,
 * bank and check use cases, the date provider and the skeleton are kept as fields; the other
 * arguments are used only while the constructor and init block run.
 */
class ForeignTransferForm2(
    foreignTransferDraft: ForeignTransferDraft?,
    lifecycle: Lifecycle,
    transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    private val currenciesUseCase: NoArgUseCase<*>,
    private val skeleton: ForeignTransferFormData,
    private val getBanksUseCaseFactory: DictionaryUseCase,
    private val transferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    private val dateTimeProvider: DateTimeProvider,
    presentationFactory: AppComponent,
    dictionariesRepository: DictionaryRepository,
    currentContext: Context,
    offerRepository: ProposalHubRepository,
    sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    item: InstantOnboardingItem?,
) {

    /**
     * Declared first because the model builder below reads it. Kotlin runs property initializers
     * and the init block in declaration order, so every binder in init sees both objects already
     * built.
     */
    private val formState = ForeignTransferForm(
        skeleton, foreignTransferDraft, dateTimeProvider, transferInfoUseCase, lifecycle, currentContext
    )

    /**
     * The screen model comes from the builder, which gets the form state and the onboarding item.
     * All the model's parts that init and buildTransferForm use (bank name line, BIC input, fee
     * message, amount, switches, snackbar) are read from this one object.
     */
    private val formDelegate: ForeignTransferModel =
        ForeignTransferFormBuilder(formState, dateTimeProvider, sendInstantOnboardingUserBehaviourUseCase).buildFormState(skeleton, item)

    /**
     * The recipient state shared by the validator, the currency sync, the recipient chain, the
     * form filler and the recipient picker. It starts as the draft's recipient, or null when there
     * is no draft or the draft has no recipient.
     */
    private val recipientState = FormatSpec.createStateFlow(foreignTransferDraft?.recipient)

    /**
     * Pairs the account number's validated value with the recipient state. This private value is
     * separate from formState.transferInfoState, which is the one the binders in init receive.
     */
    private val transferInfoState = RecipientValidator(
        formState.accountNumberField.valueFlow, flow = recipientState
    )

    /**
     * A one-element flow of the sender picker's pick at the moment of the call. It is passed to
     * OfferFlowBinder as a lambda, so each time the lambda runs it captures the pick current at
     * that time, not the pick at construction.
     */
    private fun createRecipientFlow() =
        kotlinx.coroutines.flow.flowOf(formState.sourceProductPicker.value)

    init {

        // The sender picker gets the skeleton's products, each cast to BaseProduct by the wrapper
        // below, and preselects the draft's sender account when a draft gives one.
        ProductPickerBinder(
            initialProduct = foreignTransferDraft?.sourceProduct,
            products = skeleton.sources,
            pickerState = formState.sourceProductPicker
        )

        // The fee account picker gets the same product list but no preselection, because
        // initialProduct defaults to null.
        ProductPickerBinder(
            products = skeleton.sources,
            pickerState = formState.feeProductPicker
        )

        // Writes the bank name found for the typed account number into the line under the account
        // number input. Every binder from here to the end of init takes lifecycle.onStack, except
        // TransferRecipientHandler, which takes lifecycle.onScreen.
        BankNameLookup(
            lifecycle.onStack,
            formState.accountNumberField,
            formState.transferInfoState,
            formDelegate.recipientSection.bankNameLabel
        )

        // Gets the bank name input with its search button, the bank address bridge, the account
        // number, the transfer info state, the dictionaries and the BIC field as its BIC or SWIFT
        // validation.
        BankChainPresenter(
            lifecycle.onStack,
            formDelegate.bicInput,
            formState.bankAddressField.bridge,
            formState.accountNumberField,
            formState.transferInfoState,
            dictionariesRepository = dictionariesRepository,
            bicOrSwiftValidation = formState.bicField
        )

        RecipientInfoChain(
            lifecycle.onStack,
            formState.bicField.bridge,
            formDelegate.bicInput,
            formState.bankAddressField.bridge,
            formState.accountNumberField,
            formState.transferInfoState
        )

        // Links the transfer mode field's user changes with the currency picker and the country
        // list.
        TransferModeSync(
            lifecycle.onStack,
            formState.transferModeField.bridge,
            formState.currencyPicker,
            formState.countryList
        )

        // Shows fees from the transfer info state in the model's currency conversion part. The
        // final argument is passed as the constant true.
        TransferFeePresenter(
            lifecycle.onStack,
            formState.transferInfoState,
            formDelegate.currencyConversion,
            true
        )

        // Puts the fee cover message into the fee cover options' info text, read through an
        // unchecked cast to StateHolder<RichText>.
        FeeCoverTypeMessagePresenter(
            lifecycle.onStack,
            formState.exchangeRateState,
            formDelegate.chargeTypeSection.infoMessage
        )

        CurrencyBicCoordinator(
            lifecycle.onStack,
            formState.exchangeRateState,
            formState.currencyPicker,
            formState.bicField.bridge
        )

        // Keeps the country list in line with the account number, using the skeleton's country
        // list.
        CountrySelectionSync(
            lifecycle.onStack,
            formState.accountNumberField,
            formState.countryList,
            skeleton.countries
        )

        // Gets only non-null recipients. Clearing the state when the recipient picker opens
        // therefore never reaches this sync.
        RecipientCurrencySync(
            lifecycle.onStack,
            formState.sourceProductPicker.selectionState,
            formState.currencyPicker,
            recipientState.filterNotNull()
        )

        // The watcher follows the sender picker's picks, the account number's text and the
        // currency picker's picks, and acts on the amount input.
        TransferFormWatcher(
            lifecycle.onStack,
            formState.sourceProductPicker.bridge,
            accountNumberText = formState.accountNumberField.bridge.text,
            currencyBridge = formState.currencyPicker.bridge,
            availableFundsInfo = formDelegate.availableFundsInfo
        )

        // Links the picked bank with the bank name, bank address and BIC bridges and the country
        // list.
        ForeignBankChain(
            lifecycle.onStack,
            formState.bankSelection,
            formState.bankNameField.bridge,
            formState.bankAddressField.bridge,
            formState.bicField.bridge,
            formState.countryList
        )

        FeeCoverChain(
            lifecycle.onStack,
            formState.exchangeRateState,
            formState.transferInfoState
        )

        // Publishes bank messages through the model's snackbar state, read through an unchecked
        // cast to ReadOnlyStateHolder<SnackbarModel?>.
        BankChainPresenter2(
            lifecycle.onStack,
            formState.bicField.bridge,
            formDelegate.bankInfoState,
            formState.transferInfoState
        )

        // The list passed here becomes the handler's unhandlableRecipientTypes. A restricted
        // context passes two types (TAX, CREDIT_CARD); any other context passes five (ZUS, KRUS,
        // TAX, CREDIT_CARD, CREDIT).
        TransferRecipientHandler(
            if (currentContext.isRestricted) {
                listOf(RecipientInfo.Type.TAX, RecipientInfo.Type.CREDIT_CARD)
            } else {
                listOf(
                    RecipientInfo.Type.ZUS,
                    RecipientInfo.Type.KRUS,
                    RecipientInfo.Type.TAX,
                    RecipientInfo.Type.CREDIT_CARD,
                    RecipientInfo.Type.CREDIT
                )
            },
            formState.transferInfoState,
            formState.formStatus,
            formState.submitState,
            presentationFactory = presentationFactory,
            account = formState.accountNumberField.bridge,
            lifecycle = lifecycle.onScreen
        )

        // Links the commission flow field with the reference widget's bridge.
        CheckboxFlowBinder(
            lifecycle.onStack,
            formState.syncSourceField,
            formState.syncTargetField
        )

        // Builds the country choice from the BIC field, the dictionaries, the skeleton's countries
        // and the country list.
        CountryPickerPresenter(
            lifecycle.onStack,
            formState.bicField,
            dictionariesRepository,
            skeleton.countries,
            formState.countryList
        )

        AccountNumberPresenter(
            lifecycle.onStack,
            formState.accountNumberField,
            formState.countryList
        )

        // Ties the country list and the BIC field to the account number chain, which is named
        // bicCountryCheck here, and to the picked bank.
        TransferFormPresenter(
            lifecycle.onStack,
            formState.countryList,
            formState.bicField,
            formState.bicCountryCheck,
            formState.bankSelection
        )

        // Gets the recipient state, the account number field, the save recipient switch, the
        // skeleton's defined recipients and the name field.
        RecipientChain(
            lifecycle.onStack,
            recipientState,
            formState.accountNumberField,
            formDelegate.saveRecipientSwitch,
            skeleton.recipientDefaults,
            formState.nameField
        )

        // Fed only non-null recipients, so applyRecipient runs for each recipient set into the
        // state, including the draft's recipient when one is given.
        RecipientFormFiller(lifecycle.onStack, recipientState.filterNotNull()) { recipient ->
            applyRecipient(recipient)
        }

        // Gets the lambda that builds the sender's one-element flow, the model's value holder for
        // the account opening offer, and the offer repository.
        OfferFlowBinder(
            { createRecipientFlow() },
            formState.offerState,
            offerRepository,
            lifecycle = lifecycle.onStack
        )

        // Checks the BIC against the account number.
        BicAccountCountryValidator(
            lifecycle.onStack,
            formState.bicField,
            formState.accountNumberField
        )
    }

    /**
     * Exposes the form state built in the constructor, the same instance every time.
     */
    fun getFormState(): ForeignTransferForm = formState

    /**
     * Exposes the screen model built in the constructor, the same instance every time.
     */
    fun getFormDelegate(): ForeignTransferModel = formDelegate

    /**
     * Validates the form and builds the summary inside the screen model's validation run. The
     * steps are ordered: all fields first, then the sender and amount checks, then transfer info
     * and recipient account, then the amount check again. Each group ends with ensureValid. The
     * check request is sent only after the last ensureValid, and its reply goes into the summary.
     */
    internal suspend fun buildTransferForm() = formDelegate.run {
        // The lambda receives the validator both as receiver and as argument v; all checks go
        // through v.
        getValidatedForm { v ->
            val source = v.validate(formState.sourceProductField)
            val name = v.validate(formState.nameField)
            val accountNumber = v.validate(formState.accountNumberField)
            val country = v.validate(formState.countryField)
            val address = v.validate(formState.addressField)
            val bic = v.validate(formState.bicField)
            val bankName = v.validate(formState.bankNameField)
            val bankAddress = v.validate(formState.bankAddressField)
            val title = v.validate(formState.titleField)
            val amount = v.validate(formState.amountField)
            val transferMode = v.validate(formState.transferModeField)
            val chargeType = v.validate(formState.chargeTypeField)
            val feeProduct = v.validate(formState.feeProductField)
            val additionalInfo = v.validate(formState.additionalInfoField)
            // Taken once, so the check request and the summary carry the same day.
            val executionDate = dateTimeProvider.getDate()
            // These two checks run only after every field above has been validated.
            v.validate(formState.sameAccountCheck)
            v.validate(formState.amountCheck)
            // The first gate. Transfer info and the recipient account are validated only after it.
            v.ensureValid()
            val transferInfo = v.validate(formState.transferInfoState)
            v.validate(formState.recipientAccountCheck)
            v.ensureValid()
            // The amount check runs a second time here, after the recipient stages, and has its
            // own gate.
            v.validate(formState.amountCheck)
            v.ensureValid()

            // The casts assume the validated values have these types. Kotlin's as throws
            // ClassCastException on any other type, which aborts the build before the request is
            // sent.
            val money = Money.of(
                amount.value as Amount,
                formState.currencyPicker.value as Currency
            )

            // The request uses the execution date taken above and the fixed FOREIGN_TRANSFER type.
            // The mode string must match a Transfer.Mode constant name exactly, case included, or
            // valueOf throws IllegalArgumentException.
            val transferCheckRequest = TransferCheckRequest(
                sender = source.value as BaseProduct,
                recipient = accountNumber.value as AccountNumber,
                amount = money,
                reference = title.value as String,
                scheduledDate = executionDate,
                transferMode = Transfer.Mode.valueOf(transferMode.value as String),
                transferType = Transfer.Type.FOREIGN_TRANSFER,
                transferChargeType = chargeType.value as TransferChargeType,
                swift = bic.value as String,
                feeSource = feeProduct.value as BaseProduct
            )

            // The only network step of the build. It is suspended until the check use case
            // returns, and its bouncer state goes into the summary.
            val checkResponse = transferValidateUseCase.execute(transferCheckRequest) as TransferCheckResponse
            // Null when the model has no secondary info, otherwise the toggle's current state.
            val checked = formDelegate.saveAsDefinedOption?.toggle?.isChecked()
            // The skeleton's reference is attached only when the option exists and its toggle is
            // on. A missing option and an unchecked toggle both give null.
            val recipientSaveAsDefined = if (checked != null && checked.value as Boolean) skeleton.reference else null

            val bouncerState = checkResponse.bouncerState
            val userName = skeleton.userName
            // The summary's country slot gets the picked country's description, not the country
            // object.
            val countryCode = (country.value as CountriesModel.Country).description
            val bicValue = bic.value as String
            val bankNameValue = bankName.value as String
            val bankAddressValue = bankAddress.value as String
            val transferModeValue = transferMode.value as String
            val chargeTypeValue = chargeType.value as TransferChargeType
            val feeProductValue = feeProduct.value as BaseProduct
            val additionalInfoValue = additionalInfo.value as String?
            val sourceValue = source.value as BaseProduct
            val accountNumberValue = accountNumber.value as AccountNumber
            // Validated again here and read as a nullable RecipientDetails, so the summary can
            // carry no recipient.
            val transferRecipient = transferInfoState.validate().value as RecipientDetails?

            ForeignTransferSummary(
                bouncerState,
                userName,
                executionDate,
                countryCode,
                bicValue,
                bankNameValue,
                bankAddressValue,
                transferModeValue,
                chargeTypeValue,
                feeProductValue,
                additionalInfoValue,
                formDelegate.saveRecipientSwitch.isChecked().value as Boolean,
                money,
                transferInfo.value as TransferInfo,
                recipientSaveAsDefined,
                sourceValue,
                transferRecipient,
                accountNumberValue,
                name.value as String,
                address.value as String,
                title.value as String
            )
        }
    }

    /**
     * Returns a guarded task that loads the currencies once when it runs. That response fills the
     * form's currency picker and also serves as the list screen's data.
     */
    fun createCurrencyPicker(): GuardedTask {
        return GuardedTask {
            val currenciesResponse = currenciesUseCase.execute() as CurrenciesRatesModel
            val currencyPicker = formState.currencyPicker
            // Every rate becomes a Currency made from the rate's name, in the response's order.
            // The picker gets these items before the list presenter exists.
            currencyPicker.setItems(currenciesResponse.currencies.map { Currency(it.code) })

            // The entry's loader returns sections built from the response already fetched, so
            // opening the list makes no second call. A pick is selected into the form's picker
            // with the flag true.
            CurrencyPickerPresenter(
                CurrencyPickerEntryModel(
                    title = Translations.PickerTranslations.currencyPicker.title,
                    absoluteMode = true,
                    loadCurrencies = {
                        CurrencyPickerContent.Section(
                            popularCurrencies = currenciesResponse.popularCurrencies,
                            otherCurrencies = currenciesResponse.currencies
                        )
                    }
                ),
                { currency ->
                    formState.currencyPicker.select(currency, true)
                }
            )
        }
    }

    /**
     * A pick from the bank list is cast to BanksResponse.BankElement and selected into the form's
     * bank selection. Any other type throws ClassCastException.
     */
    fun createBankPicker(): SinglePickerView {

        return BankPickerViewModel(getBanksUseCaseFactory) {
            formState.bankSelection.select(it as BanksResponse.BankElement)
        }
    }

    /**
     * Returns a guarded task that builds the country list from the skeleton's countries, in their
     * order, with each country's description as its text.
     */
    fun createCountryPicker(): GuardedTask {
        return GuardedTask {
            val data = skeleton.countries
            val translations = Translations.TransferTranslations.countryPicker.screen.header
            // Each row's automation id is the header text with withSuffix(index) applied, so row 3
            // gets the header's withSuffix(3). A null tag would fall back to the title's own tag,
            // but this code always passes one.
            val countryList = data.mapIndexed { index, country ->
                PickerScreenModel.PickerItem(
                    StatefulListItem(
                        country,
                        null,
                        createPlainText(country.description),
                        test = translations.indexed(index).key
                    ),
                    country,
                    country.description
                )
            }

            val screenTranslations = Translations.TransferTranslations
            // The wrapper drops the first argument, the header. The empty search text comes from
            // searchNoMatches.
            SinglePicker(
                translations,
                screenTranslations.countryPicker.screen.searchHint,
                countryList,
                title = screenTranslations.countryPicker.screen.title,
                onElementSelected = { country ->
                    country as CountriesModel.Country
                    formState.countryList.select(country as IdentifiablePlaceholder, true)
                }
            )
        }
    }

    /**
     * Clears the recipient state before opening the picker, so the state holds no recipient while
     * picking. A pick, even the same recipient as before, is then set as a new value. The non-null
     * filters downstream ignore the cleared state.
     */
    fun createRecipientPicker(presentationFactory: AppComponent): SingleRecipientPickerView {
        recipientState.value = null
        return presentationFactory.recipientPicker(
            actionType = ActionType.FOREIGN_TRANSFER,
            onRecipientSelected = { givenRecipient ->
                recipientState.value = givenRecipient
            }
        )
    }

    /**
     * Copies a recipient into the fields. Only parts that are not null overwrite the fields; the
     * rest keep their text. For example, a recipient with a name and an account but no bank sets
     * those two fields and leaves the BIC, bank name and bank address as they were.
     */
    private fun applyRecipient(
        recipientData: RecipientDetails?
    ) {
        if (recipientData == null) {
            return
        }
        recipientData.name?.let { formState.nameField.setText(it) }
        recipientData.accountNumber?.let { formState.accountNumberField.setText(it.value) }
        recipientData.bank?.bic?.let { formState.bicField.setText(it) }
        recipientData.bank?.name?.let { formState.bankNameField.setText(it) }
        recipientData.bank?.address?.let { formState.bankAddressField.setText(it) }
        recipientData.address?.let { formState.addressField.setText(it) }
        // Only a saved Recipient also carries a title and an amount. The amount is written as
        // MoneyOptionsMapper's plain text, and then the money's currency is preselected with
        // updatePick, not with the select call the currency list uses.
        if (recipientData is Recipient) {
            recipientData.title?.let { formState.titleField.setText(it) }
            recipientData.money?.let { money ->
                formState.amountField.setText(MoneyOptionsMapper.format(money).plainText)
                formState.currencyPicker.preselect(money.currency)
            }
        }
    }
}

/** The validation run over the screen model (its error container): each field checked, then the form built. */
private suspend fun <T> ErrorContainer.getValidatedForm(validation: suspend FormValidator.(FormValidator) -> T): T =
    runValidation(validation)

/**
 * The gate called between stages in buildTransferForm. It calls the validator's checkAll.
 */
private fun FormValidator.ensureValid() = checkAll()

// The form's fields under the names the controller reads them by: the sender's and the fee account's product pickers
// with their checks, the bank's address, the currency picker, the fee cover options, the picked bank, the additional
// information box with its input and its check, the account number's country-code check, the offer to open an account
// (the sender row's), the country check, the charge type check, the same-account check, the recipient type check
// (which puts its message on the amount) and the recipient account check.
private val ForeignTransferForm.sourceProductPicker get() = countryPicker
private val ForeignTransferForm.feeProductPicker get() = commissionPicker
private val ForeignTransferForm.bankAddressField: FormFieldValidator get() = descriptionField
private val ForeignTransferForm.currencyPicker: CurrencyPicker get() = currencyOptions
private val ForeignTransferForm.exchangeRateState get() = chargeTypeChain
private val ForeignTransferForm.bankSelection: BankPicker get() = chainState
private val ForeignTransferForm.syncSourceField get() = commissionFlow
private val ForeignTransferForm.syncTargetField: FormBridge get() = referenceWidget
private val ForeignTransferForm.bicCountryCheck get() = accountNumberChain
private val ForeignTransferForm.offerState: StateHolder<Any?> get() = valueHolder
private val ForeignTransferForm.sourceProductField get() = pickerState
private val ForeignTransferForm.countryField get() = countryListState
private val ForeignTransferForm.chargeTypeField get() = chargeTypeHandler
private val ForeignTransferForm.feeProductField get() = commissionPickerState
private val ForeignTransferForm.additionalInfoField get() = referenceInput
private val ForeignTransferForm.sameAccountCheck get() = formValidator
private val ForeignTransferForm.amountCheck get() = submitController
private val ForeignTransferForm.recipientAccountCheck get() = recipientAccountValidator

// The screen model's parts under the names the controller reads them by: the bank name's line under the account
// number, the bank name input with its search button, the fee cover message, the amount (cleared when the sender,
// the recipient's account or the currency changes), the bank mismatch warning, the save-as-defined toggle and the
// e-mail confirmation switch.
private val ForeignTransferModel.recipientSection: ForeignTransferModel get() = this
/**
 * The bank name line is the account number input's description state. The sections above read it
 * through the model itself, since recipientSection returns this.
 */
private val ForeignTransferModel.bankNameLabel: StateHolder<RichText?> get() = recipientAccountNumber.description
private val ForeignTransferModel.bicInput: InputWithIconButton get() = recipientBankName
private val ForeignTransferModel.chargeTypeSection: FeeCoverOptions get() = feeCoverTypeModel
@Suppress("UNCHECKED_CAST")
private val FeeCoverOptions.infoMessage: StateHolder<RichText> get() = infoText as StateHolder<RichText>
private val ForeignTransferModel.availableFundsInfo: TextInputModel get() = transferAmount
@Suppress("UNCHECKED_CAST")
private val ForeignTransferModel.bankInfoState: ReadOnlyStateHolder<SnackbarModel?>
    get() = snackbarMessage as ReadOnlyStateHolder<SnackbarModel?>
private val ForeignTransferModel.saveRecipientSwitch: ToggleSwitchItem get() = recipientSaveAsDefined
/**
 * Nullable, so the save-as-defined reading in buildTransferForm goes through safe calls.
 */
private val ForeignTransferModel.saveAsDefinedOption: SwitchInputModel? get() = secondaryInfo
private val SwitchInputModel.toggle: ToggleSwitchItem get() = switch
private fun ToggleSwitchItem.isChecked(): StateHolder<Boolean> = isChecked
/**
 * Reads a holder's current value. buildTransferForm uses it on validated fields and on switch
 * states.
 */
private val <T> StateHolder<T>.value: T get() = current

/** The draft's sender account and the skeleton's defined recipients, under the names the controller reads them by. */
private val ForeignTransferDraft.sourceProduct get() = sourceAccountNumber
private val ForeignTransferFormData.recipientDefaults get() = definedRecipients

/** A picker's current pick, its user picks (as the watcher follows them) and its current resolved pick as a source. */
private val AbstractPickerBridge.value get() = current
/**
 * A picker's source of user picks. TransferFormWatcher follows it, and the form's fields are
 * passed to the binders through it.
 */
private val AbstractPickerBridge.bridge: ValueFlowSource get() = selectionProvider
private val AbstractPickerBridge.selectionState: ValidationStateSource get() = formSource
/**
 * Sets the currency through updatePick. It is used when a saved recipient's amount is copied in.
 */
private fun CurrencyPicker.preselect(currency: pl.dorlelor.square.app.common.domain.Currency) = updatePick(currency)

/** The account number's validated value, and a field's text as its focus events sample it. */
private val FormFieldValidator.valueFlow: ValidationStateSource get() = flowProvider
private val FormBridge.text: ValueFlowSource get() = validationSource

/**
 * Used when a bank is picked from the bank list.
 */
private fun BankPicker.select(bank: BanksResponse.BankElement?) = selectBank(bank)

/** The sender's products bound to its picker, the draft's account preselected when given. */
private fun ProductPickerBinder(initialProduct: AccountNumber? = null, products: List<*>, pickerState: AbstractPickerBridge) =
    ProductPickerBinder(accountNumber = initialProduct, sourceProducts = products.map { it as BaseProduct }, dropDownPickerBridge = pickerState)

/** The amount cleared when the sender, the recipient's account number or the currency changes. */
private fun TransferFormWatcher(
    scopeProvider: ChangeNotifier,
    sourceAccountPicked: ValueFlowSource,
    accountNumberText: ValueFlowSource,
    currencyBridge: ValueFlowSource,
    availableFundsInfo: TextInputModel,
) = TransferFormWatcher(
    scopeProvider, sourceAccountPicked, targetAccount = accountNumberText, currencyField = currencyBridge,
    transferAmount = availableFundsInfo,
)

/**
 * Maps the scope to the real binder's stackScope argument. The first argument takes the lambda
 * that builds the sender's one-element flow.
 */
private fun OfferFlowBinder(
    selectedAccount: ValidationStateSource,
    createAccountButton: StateHolder<*>,
    offerRepository: ProposalHubRepository,
    lifecycle: ChangeNotifier,
) = OfferFlowBinder(selectedAccount, createAccountButton, offerRepository, stackScope = lifecycle)

/**
 * Passes the first four arguments as they are and maps the account bridge and the scope to
 * accountNumberInput and scopeProvider.
 */
private fun TransferRecipientHandler(
    unhandlableRecipientTypes: List<RecipientInfo.Type>,
    transferInfoDataSource: TransferInfoViewModel,
    dialogPublisher: ReadOnlyStateHolder<*>,
    transferData: TransferFormViewModel,
    presentationFactory: AppComponent,
    account: FormBridge,
    lifecycle: ChangeNotifier,
) = TransferRecipientHandler(
    unhandlableRecipientTypes, transferInfoDataSource, dialogPublisher, transferData,
    presentationFactory = presentationFactory, accountNumberInput = account, scopeProvider = lifecycle,
)

/** The foreign transfer's check: the sender, the recipient's account, the money, the title, the day, the mode, the charge type, the BIC and the fee account. */
private fun TransferCheckRequest(
    sender: BaseProduct,
    recipient: AccountNumber,
    amount: Money,
    reference: String,
    scheduledDate: LocalDate,
    transferMode: Transfer.Mode,
    transferType: Transfer.Type,
    transferChargeType: TransferChargeType,
    swift: String,
    feeSource: BaseProduct,
) = TransferCheckRequest(
    sourceProduct = sender,
    recipientAccountNumber = recipient,
    amount = amount,
    title = reference,
    paymentDate = scheduledDate,
    mode = transferMode,
    type = transferType,
    transferCharges = transferChargeType,
    bicOrSwift = swift,
    commissionAccount = feeSource,
)

/** A rate's currency code (the currency's name, as the skeleton's currency list reads it). */
private val CurrencyRates.code get() = name

/** The currency list's entry: its title and its list loader (the list is never shown with currency icons here). */
@Suppress("UNUSED_PARAMETER")
private fun CurrencyPickerEntryModel(title: RichText, absoluteMode: Boolean, loadCurrencies: suspend () -> CurrencyPickerContent) =
    CurrencyPickerEntryModel(title = title, loadCurrencies = loadCurrencies)

/**
 * The currency list's texts, whose screen title gives the entry's title.
 */
private val Translations.PickerTranslations.currencyPicker: CurrencyPickerTranslations get() = currency
private val CurrencyPickerTranslations.title: RichText get() = screenTitle

/**
 * The foreign country picker's texts (transfer.foreign country_picker) under the names the controller reads them by:
 * its title (which also keys the rows' automation ids) and its search prompt.
 */
private val Translations.TransferTranslations.countryPicker get() = CountryPickerTexts

/**
 * Every text here is a getter over a getter, so each read asks Translations for the country picker
 * texts anew instead of keeping a copy.
 */
private object CountryPickerTexts {
    val screen = Screen

    object Screen {
        /**
         * Read on each access to the texts below. header and title both return the same title
         * text.
         */
        private val texts get() = Translations.TransferTranslations.foreign.getCountryPickerTranslations()
        val header: RichText get() = texts.title
        val title: RichText get() = texts.title
        val searchHint: RichText get() = texts.searchPrompt
        val searchNoMatches: RichText get() = texts.searchNoMatches
    }
}

/**
 * Used for the country rows' automation ids, with the row's position as the suffix.
 */
private fun RichText.indexed(index: Int): RichText = withSuffix(index)

/** A country row: the country as the row's id, no value, its name and its automation id. */
private fun StatefulListItem(type: IdentifiablePlaceholder, value: RichText?, title: RichText, test: String?) =
    StatefulListItem(id = type, value = value, title = title, testTag = test ?: title.testTag)

/** The country list: its id (which only keys the rows), search prompt, rows, title and pick callback. */
@Suppress("UNUSED_PARAMETER")
private fun SinglePicker(
    id: RichText,
    searchHint: RichText,
    items: List<PickerScreenModel.PickerItem>,
    title: RichText,
    onElementSelected: (Placeholder) -> Unit,
) = SinglePicker(
    screenTitle = title,
    emptyText = CountryPickerTexts.Screen.searchNoMatches,
    items = items,
    searchPrompt = searchHint,
    onPickChanged = onElementSelected,
)

/** A recipient's account number as text (with its country code), its bank's BIC, its saved title and amount. */
private val AccountNumber.value: String get() = fullNumber
/**
 * The BIC that applyRecipient copies into the BIC field when a recipient's bank has one.
 */
private val Bank.bic: String get() = bicOrSwift
/**
 * Read only for saved Recipient objects, so other recipient details leave the title field as it
 * was.
 */
private val Recipient.title: String? get() = transferTitle
/**
 * Read only for saved Recipient objects. When present, it fills the amount text and preselects its
 * currency.
 */
private val Recipient.money: Money? get() = transferAmount
