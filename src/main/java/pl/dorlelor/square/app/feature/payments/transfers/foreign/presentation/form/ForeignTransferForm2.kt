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
import pl.dorlelor.square.app.common.presentation.uitl.form.getValidatedForm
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
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.AccountCountrySync
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.BankChainPresenter
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.BankDetailsChain
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.BicAccountConsistencyChain
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.BicAccountCountryValidator
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.BicCountryLookup
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.BicInfoChain
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.CheckboxFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.CountrySelectionSync
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.CurrencyBicCoordinator
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain.ExchangeRateInfoChain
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

class ForeignTransferForm2(
    foreignTransferDraft: ForeignTransferDraft?,
    lifecycle: Lifecycle,
    transferInfoUseCase: ParamSuspendUseCase,
    private val currenciesUseCase: NoArgUseCase<*>,
    private val skeleton: ForeignTransferFormData,
    private val getBanksUseCaseFactory: DictionaryUseCase,
    private val transferValidateUseCase: ParamSuspendUseCase,
    private val dateTimeProvider: DateTimeProvider,
    presentationFactory: AppComponent,
    dictionariesRepository: DictionaryRepository,
    currentContext: Context,
    offerRepository: ProposalHubRepository,
    sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase,
    item: InstantOnboardingItem?,
) {

    /**
     * formState is declared first because the builder, RecipientValidator and every binder in init
     * read its fields, and Kotlin runs property initializers and init in declaration order.
     */
    private val formState = ForeignTransferForm(
        skeleton, foreignTransferDraft, dateTimeProvider, transferInfoUseCase, lifecycle, currentContext
    )

    private val formDelegate: ForeignTransferModel =
        ForeignTransferFormBuilder(formState, dateTimeProvider, sendInstantOnboardingUserBehaviourUseCase).buildFormState(skeleton, item)

    /**
     * Seeded with the draft's recipient, so a restored draft starts with that recipient and
     * RecipientChain and RecipientFormFiller see it on their first collection.
     */
    private val recipientState = FormatSpec.createStateFlow(foreignTransferDraft?.recipient)

    private val transferInfoState = RecipientValidator(
        formState.accountNumberField.valueFlow, flow = recipientState
    )

    /**
     * Reads the source picker's value at call time. OfferFlowBinder receives this as a lambda, so
     * each call uses the source selected at that moment.
     */
    private fun createRecipientFlow() =
        kotlinx.coroutines.flow.i.K(formState.sourceProductPicker.value)

    init {

        // Only the source picker is given the draft's product. The fee picker below starts without
        // an initial product, even when the draft has one.
        ProductPickerBinder(
            initialProduct = foreignTransferDraft?.sourceProduct,
            products = skeleton.sources,
            pickerState = formState.sourceProductPicker
        )

        ProductPickerBinder(
            products = skeleton.sources,
            pickerState = formState.feeProductPicker
        )

        // Every binder below is tied to lifecycle.onStack, except TransferRecipientHandler, which
        // uses lifecycle.onScreen.
        BankNameLookup(
            lifecycle.onStack,
            formState.accountNumberField,
            formState.transferInfoState,
            formDelegate.recipientSection.bankNameLabel
        )

        ForeignBankChain(
            lifecycle.onStack,
            formDelegate.bicInput,
            formState.bankAddressField.bridge,
            formState.accountNumberField,
            formState.transferInfoState,
            dictionariesRepository = dictionariesRepository,
            bicField = formState.bicField
        )

        BankChainPresenter(
            lifecycle.onStack,
            formState.bicField.bridge,
            formDelegate.bicInput,
            formState.bankAddressField.bridge,
            formState.accountNumberField,
            formState.transferInfoState
        )

        TransferModeSync(
            lifecycle.onStack,
            formState.transferModeField.bridge,
            formState.currencyPicker,
            formState.countryPicker
        )

        TransferFeePresenter(
            lifecycle.onStack,
            formState.transferInfoState,
            formDelegate.feePaymentProductPicker,
            true
        )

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

        CountrySelectionSync(
            lifecycle.onStack,
            formState.accountNumberField,
            formState.countryPicker,
            skeleton.countries
        )

        RecipientCurrencySync(
            lifecycle.onStack,
            formState.sourceProductPicker.selectionState,
            formState.currencyPicker,
            recipientState
        )

        TransferFormWatcher(
            lifecycle.onStack,
            formState.sourceProductPicker.bridge,
            accountNumberText = formState.accountNumberField.bridge.text,
            currencyBridge = formState.currencyPicker.bridge,
            availableFundsInfo = formDelegate.availableFundsInfo
        )

        BankDetailsChain(
            lifecycle.onStack,
            formState.bankSelection,
            formState.bankNameField.bridge,
            formState.bankAddressField.bridge,
            formState.bicField.bridge,
            formState.countryPicker
        )

        ExchangeRateInfoChain(
            lifecycle.onStack,
            formState.exchangeRateState,
            formState.transferInfoState
        )

        BicInfoChain(
            lifecycle.onStack,
            formState.bicField.bridge,
            formDelegate.bankInfoState,
            formState.transferInfoState
        )

        // A restricted context offers only TAX and CREDIT_CARD recipient types. Otherwise ZUS,
        // KRUS and CREDIT are offered as well.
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

        CheckboxFlowBinder(
            lifecycle.onStack,
            formState.syncSourceField,
            formState.syncTargetField
        )

        BicCountryLookup(
            lifecycle.onStack,
            formState.bicField,
            dictionariesRepository,
            skeleton.countries,
            formState.countryPicker
        )

        AccountCountrySync(
            lifecycle.onStack,
            formState.accountNumberField,
            formState.countryPicker
        )

        BicAccountCountryValidator(
            lifecycle.onStack,
            formState.countryPicker,
            formState.bicField,
            formState.bicCountryCheck,
            formState.bankSelection
        )

        RecipientChain(
            lifecycle.onStack,
            recipientState,
            formState.accountNumberField,
            formDelegate.saveRecipientSwitch,
            skeleton.recipientDefaults,
            formState.nameField
        )

        // Values written to recipientState, including those from createRecipientPicker, reach
        // applyRecipient through this filler.
        RecipientFormFiller(lifecycle.onStack, recipientState) { recipient ->
            applyRecipient(recipient)
        }

        OfferFlowBinder(
            { createRecipientFlow() },
            formState.offerState,
            offerRepository,
            lifecycle = lifecycle.onStack
        )

        BicAccountConsistencyChain(
            lifecycle.onStack,
            formState.bicField,
            formState.accountNumberField
        )
    }

    fun getFormState(): ForeignTransferForm = formState

    fun getFormDelegate(): ForeignTransferModel = formDelegate

    suspend fun buildTransferForm() = formDelegate.run {
        // Validation runs in stages. Each ensureValid stops the build before the next, more costly
        // step. transferInfoState is validated only once every plain field, sameAccountCheck and
        // amountCheck have passed.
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
            // Taken once, so the check request and the summary carry the same instant.
            val executionDate = dateTimeProvider.getInstant()
            v.validate(formState.sameAccountCheck)
            v.validate(formState.amountCheck)
            v.ensureValid()
            // Transfer info and the recipient account check depend on the fields above, so they
            // form a second stage.
            val transferInfo = v.validate(formState.transferInfoState)
            v.validate(formState.recipientAccountCheck)
            v.ensureValid()
            // amountCheck runs again after transfer info is resolved, and must pass before the
            // server check.
            v.validate(formState.amountCheck)
            v.ensureValid()

            // The currency comes straight from currencyPicker's value and is not passed through
            // the validator like the other fields.
            val money = Money.of(
                amount.value as Amount,
                formState.currencyPicker.value as Currency
            )

            // Transfer.Mode.valueOf throws IllegalArgumentException if the mode text is not an
            // exact constant name.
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

            // The server check runs only after all local validation passes. Its bouncer state goes
            // into the summary unchanged.
            val checkResponse = transferValidateUseCase.execute(transferCheckRequest) as TransferCheckResponse
            // saveAsDefinedOption may be absent. In that case, or when it is unchecked,
            // recipientSaveAsDefined is null and skeleton.reference is not used.
            val checked = formDelegate.saveAsDefinedOption?.toggle?.isChecked()
            val recipientSaveAsDefined = if (checked != null && checked.value as Boolean) skeleton.reference else null

            val bouncerState = checkResponse.bouncer
            val userName = skeleton.userName
            // The summary receives the country's description, not another property of the Country.
            val countryCode = (country.value as CountriesModel.Country).description
            val bicValue = bic.value as String
            val bankNameValue = bankName.value as String
            val bankAddressValue = bankAddress.value as String
            val transferModeValue = transferMode.value as String
            val chargeTypeValue = chargeType.value as TransferChargeType
            val feeProductValue = feeProduct.value as BaseProduct
            val additionalInfoValue = additionalInfo.value as String
            val sourceValue = source.value as BaseProduct
            val accountNumberValue = accountNumber.value as AccountNumber
            // Comes from the recipient validator built from the account number and recipientState.
            // It may be null, for example when no recipient was picked.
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

    fun createCurrencyPicker(): GuardedTask {
        return GuardedTask {
            // The response is fetched once. The picker items and the loadCurrencies section both
            // use this same result.
            val currenciesResponse = currenciesUseCase.execute() as CurrenciesRatesModel
            val currencyPicker = formState.currencyPicker
            // Items are set before the presenter is built, so select() below chooses from the
            // fetched currencies.
            currencyPicker.setItems(currenciesResponse.currencies.map { Currency(it.code) })

            CurrencyPickerPresenter(
                CurrencyPickerEntryModel(
                    title = Translations.PickerTranslations.currencyPicker.title,
                    absoluteMode = true,
                    loadCurrencies = {
                        CurrencyPickerContent.Section(
                            popularCurrencies = currenciesResponse.popularCurrencies,
                            currencies = currenciesResponse.currencies
                        )
                    }
                ),
                { currency ->
                    formState.currencyPicker.select(currency, true)
                }
            )
        }
    }

    fun createBankPicker(): SinglePickerView {

        // The selected item is cast to BankElement. Any other element type throws
        // ClassCastException.
        return BankPickerViewModel(getBanksUseCaseFactory) {
            formState.bankSelection.select(it as BanksResponse.BankElement)
        }
    }

    fun createCountryPicker(): GuardedTask {
        return GuardedTask {
            val data = skeleton.countries
            val translations = Translations.TransferTranslations.countryPicker.screen.header
            // Each row gets a test key derived from the header translation and the row's index.
            // Reordering skeleton.countries therefore changes which key a country gets.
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
            SinglePicker(
                translations,
                screenTranslations.countryPicker.screen.searchHint,
                countryList,
                title = screenTranslations.countryPicker.screen.title,
                onElementSelected = { country ->
                    country as CountriesModel.Country
                    formState.countryPicker.select(country as IdentifiablePlaceholder, true)
                }
            )
        }
    }

    fun createRecipientPicker(presentationFactory: AppComponent): SingleRecipientPickerView {
        // Clearing the recipient before opening the picker means choosing the same recipient again
        // is still a change from null. The null value itself leaves the form fields unchanged,
        // because applyRecipient returns early on null.
        recipientState.value = null
        return presentationFactory.recipientPicker(
            actionType = ActionType.FOREIGN_TRANSFER,
            onRecipientSelected = { givenRecipient ->
                recipientState.value = givenRecipient
            }
        )
    }

    private fun applyRecipient(
        recipientData: RecipientDetails?
    ) {
        // A null recipient clears nothing. The fields keep whatever text they already hold.
        if (recipientData == null) {
            return
        }
        // Only non-null recipient data overwrites a field. Fields the recipient has no value for
        // keep their previous text.
        recipientData.name?.let { formState.nameField.setText(it) }
        recipientData.accountNumber?.let { formState.accountNumberField.setText(it.value) }
        recipientData.bank?.bic?.let { formState.bicField.setText(it) }
        recipientData.bank?.name?.let { formState.bankNameField.setText(it) }
        recipientData.bank?.address?.let { formState.bankAddressField.setText(it) }
        recipientData.address?.let { formState.addressField.setText(it) }
        // Title and amount are filled only for a saved Recipient. Other RecipientDetails never
        // carry them here.
        if (recipientData is Recipient) {
            recipientData.title?.let { formState.titleField.setText(it) }
            recipientData.money?.let { money ->
                formState.amountField.setText(MoneyOptionsMapper.format(money).plainText)
                formState.currencyPicker.preselect(money.currency)
            }
        }
    }
}
