package pl.dorlelor.square.app.feature.blik.cheques.create

import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator

/**
 * The cheque amount field: its text field's validator ([basicValidation], whose bridge holds the
 * input the form shows), validated as the form validates it.
 */
internal class ChequeCreateFormBridger(val basicValidation: FormFieldValidator) : FormValidatorSource by basicValidation
