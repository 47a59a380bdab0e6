package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge3
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.NationalIdentifierForm

// The tax office chains under the names and arguments the tax transfer form (TaxTransferFormViewModel) starts them by.

/** The tax office rows' inputs: the office name, office picker, account number and micro-account info rows, the form type and office pickers, the office and micro-account numbers and the recipient name's input. */
typealias TaxAccountFields = TaxIdentifierChainInputs

/** The office name's label and default name, and the micro-account info box's title and text. */
typealias TaxAccountLabels = TaxIdentifierChainTranslations

/** The tax office rows as the form type decides them, with the transfer's office (or the first) picked. */
typealias TaxOfficeChain = TaxOfficeFormBinder

/** The settlement period's pickers as the type decides them, restoring a picked recipient's period and the given one. */
typealias TaxPeriodChain = TaxPeriodPresenter

/**
 * [TaxIdentifierChain] as the tax transfer form starts it: the form type, the emitter's identifier form, the
 * micro-account field, the identifier's row, the identifier to prefill and the scope.
 */
fun FormTypeChain(
    formTypePicker: PickerBridge3,
    identifier: NationalIdentifierForm,
    microAccountField: FormFieldValidator,
    identifierRow: StateHolder<*>,
    prefilledIdentifier: String?,
    scope: ChangeNotifier,
) = TaxIdentifierChain(
    formType = formTypePicker,
    secondaryIdentifier = identifier,
    microAccountNumberValidation = microAccountField,
    emitterIdentifierInputModel = identifierRow,
    prefilled = prefilledIdentifier,
    scopeProvider = scope,
)

/**
 * The settlement period check in the order the tax transfer form passes its pickers' checks: the settlement type, the
 * year, the decade (the period type's number within the month), the month, the quarter, the half-year and the day.
 */
fun TaxPeriodValidator(
    settlementTypeValidation: FormSubmitter,
    yearValidation: FormSubmitter,
    decadeValidation: FormSubmitter,
    monthValidation: FormSubmitter,
    quarterValidation: FormSubmitter,
    halfYearValidation: FormSubmitter,
    dayValidation: FormSubmitter,
) = TaxSettlementPeriodValidator(
    periodTypeValidation = settlementTypeValidation,
    periodYearValidation = yearValidation,
    periodMonthValidation = monthValidation,
    periodDayValidation = dayValidation,
    periodHalfYearValidation = halfYearValidation,
    periodQuarterValidation = quarterValidation,
    periodDecadeValidation = decadeValidation,
)

/**
 * [TaxIdentifierChain] as the tax basket edit starts it: the form type picker, the payer's identifier form, the
 * micro-account field (whose PESEL or NIP fills the identifier), the identifier's row and the scope.
 */
fun TaxTypeFieldsBinder(
    taxTypePicker: PickerBridge3,
    nationalIdForm: NationalIdentifierForm,
    passportField: FormFieldValidator,
    amountEditText: StateHolder<*>,
    onStack: ChangeNotifier,
) = TaxIdentifierChain(
    formType = taxTypePicker,
    secondaryIdentifier = nationalIdForm,
    microAccountNumberValidation = passportField,
    emitterIdentifierInputModel = amountEditText,
    scopeProvider = onStack,
)
