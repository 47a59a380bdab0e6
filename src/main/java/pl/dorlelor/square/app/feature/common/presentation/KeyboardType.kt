package pl.dorlelor.square.app.feature.common.presentation

/**
 * The keyboard kind of a text input (ui.keyboardOptions maps each Choice to a keyboard), under the
 * names the forms use for it.
 */
typealias KeyboardType = Choice

typealias TextInputType = Choice

typealias InputType = Choice

typealias InputMode = Choice
