package pl.dorlelor.square.app.widget

/**
 * The model an editable text field draws.
 */
typealias InputModel = TextInputModel
