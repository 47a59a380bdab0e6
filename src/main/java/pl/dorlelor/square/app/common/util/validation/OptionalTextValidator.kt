package pl.dorlelor.square.app.common.util.validation

/**
 * An optional text field's check ([OptionalLengthValidator] with `optional`: empty passes) under the name the
 * foreign transfer form gives its bank name field.
 */
@Suppress("FunctionName")
fun OptionalTextValidator() = OptionalLengthValidator(optional = true)
