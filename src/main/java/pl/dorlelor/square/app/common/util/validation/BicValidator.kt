package pl.dorlelor.square.app.common.util.validation

/**
 * [TextLengthValidator] (a BIC/SWIFT code: 8 or 11 characters, else the incorrect-BIC message) under the name
 * the foreign transfer form validates its BIC field by; the foreign recipient form gives its SWIFT field the
 * same formatter and TextLengthValidator.
 */
typealias BicValidator = TextLengthValidator
