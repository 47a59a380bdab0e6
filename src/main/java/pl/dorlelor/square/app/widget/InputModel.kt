package pl.dorlelor.square.app.widget

/**
 * The model an editable text field draws.
 */
typealias InputModel = TextInputModel

/** The model of a text field, under the name the fake field uses. */
typealias InputFieldModel = TextInputModel

/** A field's text with its cursor. */
typealias InputTextValue = TextValue
