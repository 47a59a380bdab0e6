package pl.dorlelor.square.app.common.util.validation.base

/**
 * Takes any value, so each implementation must cope with inputs of an unexpected type and with
 * null.
 */
fun interface Validator {
    fun validate(input: Any?): ValidationResult<Any?>
}
