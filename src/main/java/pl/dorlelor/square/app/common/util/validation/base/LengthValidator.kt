package pl.dorlelor.square.app.common.util.validation.base

/**
 * [DefaultTextValidator] (length only: minLength to maxLength) under the name the foreign transfer form
 * passes its address and description limits by (`LengthValidator(1, 70)`).
 */
typealias LengthValidator = DefaultTextValidator
