package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge3
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.NationalIdentifierForm

/**
 * [TaxIdentifierChain] under the name and arguments the tax recipient form starts it by: the form type, the identifier
 * form, the individual (micro) account, the identifier's row and the scope.
 */
fun NationalIdentifierPresenter(
    formType: PickerBridge3,
    nationalIdentifier: NationalIdentifierForm,
    individualAccount: FormFieldValidator,
    nationalIdentifierRow: StateHolder<*>,
    scope: ChangeNotifier,
) = TaxIdentifierChain(
    formType = formType,
    secondaryIdentifier = nationalIdentifier,
    microAccountNumberValidation = individualAccount,
    emitterIdentifierInputModel = nationalIdentifierRow,
    scopeProvider = scope,
)
