package pl.dorlelor.square.app.common.presentation.uitl.form.validation

/** The select field's validator (valid while an option is picked) under the name the reject reason form uses. */
typealias SelectFieldValidator = FieldValidator

/** The text field's validator under the name the reject reason form uses. */
typealias TextFieldValidator = FormFieldValidator
