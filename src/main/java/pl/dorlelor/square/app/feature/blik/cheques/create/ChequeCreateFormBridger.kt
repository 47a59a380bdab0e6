package pl.dorlelor.square.app.feature.blik.cheques.create

import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator

/**
 * The cheque amount field: its text field's validator ([basicValidation], whose bridge holds the
 * input the form shows), validated with the cheque's amount rule ([ChequeCreateValidator]).
 */
internal class ChequeCreateFormBridger(val basicValidation: FormFieldValidator) : FormValidatorSource by basicValidation {
    override suspend fun validate() = ChequeCreateValidator(basicValidation).validate()
}
