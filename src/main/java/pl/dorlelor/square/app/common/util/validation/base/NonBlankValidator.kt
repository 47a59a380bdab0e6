package pl.dorlelor.square.app.common.util.validation.base

class NonBlankValidator<T>(
    private val validator: Validator,
) : Validator {

    override fun validate(input: Any?): ValidationResult<Any?> {
        return when {
            // Blank input is accepted as null, which makes the field optional. Other input goes to
            // the wrapped validator.
            (input as String).isBlank() -> {
                ValidationResult.Valid(null)
            }
            else -> {
                validator
                    .validate(input)
                    .run {
                        // Re-wraps the result to widen T to T?, keeping any error message.
                        when (this) {
                            is ValidationResult.Valid -> ValidationResult.Valid(data)
                            is ValidationResult.Invalid -> ValidationResult.Invalid(error)
                        }
                    }
            }
        }
    }
}

/**
 * The validator as the forms create it, with no type argument: the type parameter is not used by
 * the class, so nothing could infer it from the wrapped validator.
 */
fun NonBlankValidator(validator: Validator): NonBlankValidator<Any?> = NonBlankValidator<Any?>(validator)
