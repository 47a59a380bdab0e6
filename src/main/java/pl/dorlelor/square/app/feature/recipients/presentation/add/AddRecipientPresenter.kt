/*
 * Drives the add-recipient screen by handing the form work to one RecipientFormViewModel built
 * from the injected dictionary, bank and date use cases. The view selects a recipient type and
 * runs tasks that either load the forms or validate the current form and move on to an
 * authorization presenter. It also asks for pickers that only the tax or the foreign form
 * provides. Each picker request inspects the form that is current at the moment of the call, so
 * the same request can return a picker or null depending on that form.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.dictionary.usecase.DictionaryUseCase as GetBanksDictionaryUseCase
import pl.dorlelor.square.app.common.dictionary.domain.CurrenciesRatesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.add.foreign.ForeignRecipientFormPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.add.tax.TaxRecipientFormViewModel
import pl.dorlelor.square.app.feature.recipients.presentation.base.RecipientFormViewModel
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.mapper.TransferRecipient
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.lib.ValueSupplier

/**
 * formState may be null, and then a RecipientFormState with every default is used: no recipient or
 * type, editable, not deletable. The last three arguments are used only by the add step started
 * from phoneField.
 */
class AddRecipientPresenter(
    bankInfoUseCase: ParamSuspendUseCase<String, BankInfo>,
    dateTimeProvider: DateTimeProvider,
    currentContext: Context,
    taxFormTypesDictionaryUseCase: NoArgUseCase<TaxFormTypesModel>,
    taxOfficesDictionaryUseCase: ParamSuspendUseCase<TaxFormTypesModel.Item, TaxOfficeModel>,
    currenciesUseCase: NoArgUseCase<CurrenciesRatesModel>,
    getBanksUseCaseFactory: GetBanksDictionaryUseCase,
    dictionariesRepository: DictionaryRepository,
    formState: RecipientFormState?,
    private val definedRecipientsRepository: RecipientRepository,
    private val addDefinedRecipientUseCase: PostprocessedUseCase,
    private val authorizationResultFactory: TransferAuthorizationResultFactory
) : BasePresentation(), AddRecipientView {

    /**
     * Resolved once when the presenter is built, not on each read.
     */
    override val title: RichText = Translations.RecipientTranslations.strings().addRecipientTitle()

    /**
     * Receives this presenter's lifecycle and all the dictionary use cases; it holds the concrete
     * forms that currentForm() returns below.
     */
    private val formPresenter: RecipientFormViewModel = RecipientFormViewModel(
        lifecycle = lifecycle,
        bankInfoUseCase = bankInfoUseCase,
        dateTimeProvider = dateTimeProvider,
        taxFormTypesDictionaryUseCase = taxFormTypesDictionaryUseCase,
        taxOfficesDictionaryUseCase = taxOfficesDictionaryUseCase,
        formState = formState ?: RecipientFormState(),
        currentContext = currentContext,
        dictionariesRepository = dictionariesRepository,
        currenciesUseCase = currenciesUseCase,
        getBanksUseCaseFactory = getBanksUseCaseFactory
    )

    /**
     * Only forwards the type; which form becomes current is decided inside the form view model.
     */
    override fun showRecipient(recipientType: Recipient.Type) {
        formPresenter.selectRecipientType(recipientType)
    }

    /**
     * A custom getter, so each read builds a new GuardedTask around loadForms instead of reusing
     * one.
     */
    override val nameField: GuardedTask
        get() = GuardedTask {
            formPresenter.loadForms()
        }

    override val phoneField: GuardedTask
        get() = GuardedTask {
            // Validation comes first; its result is the recipient handed to the authorization
            // step, and the presenter built from it is the block's result.
            val transferRecipient = formPresenter.validateForm()
            AddRecipientAuthorizationPresenter(
                transferRecipient = transferRecipient,
                authorizationResultFactory = authorizationResultFactory,
                addDefinedRecipientUseCase = addDefinedRecipientUseCase,
                definedRecipientsRepository = definedRecipientsRepository
            )
        }

    /**
     * This and the four methods below share one pattern: they check the current form's runtime
     * type and, on a match, delegate to its picker factory; otherwise they log an error and return
     * null. The tax office and form type pickers belong to the tax form, and the currency, country
     * and bank pickers belong to the foreign form.
     */
    override fun taxOfficePickerPresentation(): GuardedTask? {
        val form = formPresenter.currentForm()
        return if (form is TaxRecipientFormViewModel) {
            form.createTaxOfficePicker()
        } else {
            SquareLogger.error("This form does not support the taxOfficePickerPresentation()")
            null
        }
    }

    override fun currencyPickerPresentation(): GuardedTask? {
        val form = formPresenter.currentForm()
        return if (form is ForeignRecipientFormPresenter) {
            form.createCurrencyPicker()
        } else {
            SquareLogger.error("This form does not support the currencyPickerPresentation()")
            null
        }
    }

    override fun formTypePickerPresentation(): GuardedTask? {
        val form = formPresenter.currentForm()
        return if (form is TaxRecipientFormViewModel) {
            form.createTaxTypePicker()
        } else {
            SquareLogger.error("This form does not support the formTypePickerPresentation()")
            null
        }
    }

    override fun countryPickerPresentation(): GuardedTask? {
        val form = formPresenter.currentForm()
        return if (form is ForeignRecipientFormPresenter) {
            form.createCountryPicker()
        } else {
            SquareLogger.error("This form does not support the countryPickerPresentation()")
            null
        }
    }

    /**
     * Unlike the other four, it returns a SinglePickerView rather than a GuardedTask.
     */
    override fun bankNamePickerPresentation(): SinglePickerView? {
        val form = formPresenter.currentForm()
        return if (form is ForeignRecipientFormPresenter) {
            form.createBankPicker()
        } else {
            SquareLogger.error("This form does not support the bankNamePickerPresentation()")
            null
        }
    }

    // The form's pickers under the names the view gives them, as the recipient details presenter (the same form on its
    // details page) maps them: each is null where the current form has no such picker.
    override val emailField: GuardedTask? get() = taxOfficePickerPresentation()
    /**
     * For example, with the foreign form current, emailField and cancelButton read as null and log
     * an error on every read, while saveButton, errorText and picker return that form's pickers; a
     * form that is neither tax nor foreign yields null for all five.
     */
    override val cancelButton: GuardedTask? get() = formTypePickerPresentation()
    override val saveButton: GuardedTask? get() = currencyPickerPresentation()
    override val errorText: GuardedTask? get() = countryPickerPresentation()
    override val picker: SinglePickerView? get() = bankNamePickerPresentation()
}

// The authorization step under the names this presenter uses: the result mapper supplier and the
// summary presenter (AddRecipientPresenter2) that executes the add. The validated form gives the
// recipient as its loader's result (AddRecipientLoader.load is typed Object; each form loads a
// TransferRecipient).

/** Supplies the result mapper of the add-recipient authorization (the hub's createAuthorization). */
typealias TransferAuthorizationResultFactory = ValueSupplier<ProcessResultMapper>

/**
 * Casts the validated result to TransferRecipient before building AddRecipientPresenter2, so a
 * null or differently typed result throws here; the three dependencies pass through unchanged.
 */
private fun AddRecipientAuthorizationPresenter(
    transferRecipient: Any?,
    authorizationResultFactory: TransferAuthorizationResultFactory,
    addDefinedRecipientUseCase: PostprocessedUseCase,
    definedRecipientsRepository: RecipientRepository,
) = AddRecipientPresenter2(transferRecipient as TransferRecipient, authorizationResultFactory, addDefinedRecipientUseCase, definedRecipientsRepository)

// The tax form's pickers under the names this presenter opens them by.
private fun TaxRecipientFormViewModel.createTaxOfficePicker() = taxOfficePicker()
private fun TaxRecipientFormViewModel.createTaxTypePicker() = formTypePicker()
