/*
 * Maps a keyboard Choice to Compose KeyboardOptions. keyboardOptions picks a keyboard type from
 * the choice and the single-line flag, then copies in the caller's capitalization and IME action.
 * defaultKeyboardOptions adds a case for a null choice and otherwise always calls keyboardOptions
 * with isSingleLine set to true.
 */
package pl.dorlelor.square.ui

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import pl.dorlelor.square.app.feature.common.presentation.Choice

fun keyboardOptions(
    choice: Choice,
    isSingleLine: Boolean = false,
    imeAction: ImeAction = ImeAction.Next,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.Sentences
) : KeyboardOptions {
        // Every branch's result passes through the copy below, so capitalization and imeAction
        // always replace the branch's own values, even for KeyboardOptions.Default.
        return when (choice) {
                Choice.First -> {
                        KeyboardOptions(
                                keyboardType = KeyboardType.Email
                        )
                }

                Choice.Second -> {
                        // Second gets a password keyboard only on a single line; a multi-line
                        // field gets a plain text keyboard.
                        if (isSingleLine) {
                                KeyboardOptions(
                                        keyboardType = KeyboardType.Password
                                )
                        } else {
                                KeyboardOptions(
                                        keyboardType = KeyboardType.Text
                                )
                        }
                }

                Choice.Fourth -> {
                        // Fourth gets a numeric keyboard only when single line; otherwise it gets
                        // the default options.
                        if (isSingleLine) {
                                KeyboardOptions(
                                        keyboardType = KeyboardType.Number
                                )
                        } else {
                                KeyboardOptions.Default
                        }

                }

                Choice.Third -> {
                        KeyboardOptions(
                                keyboardType = KeyboardType.Email
                        )
                }

                else -> {
                        // Any other choice falls back to the default options before the copy.
                        KeyboardOptions.Default
                }
        }.copy(
                capitalization = capitalization,
                imeAction = imeAction
        )
}

/**
 * A single-line field's options for this keyboard choice; with no choice, a text keyboard (a
 * password one when [secured]).
 */
fun Choice?.defaultKeyboardOptions(
    secured: Boolean,
    keyboardCapitalization: KeyboardCapitalization = KeyboardCapitalization.Sentences,
): KeyboardOptions =
    if (this == null) {
        // With no choice, the keyboard is text, or password when secured, with the given
        // capitalization and always ImeAction.Next.
        KeyboardOptions(
            keyboardType = if (secured) KeyboardType.Password else KeyboardType.Text,
            capitalization = keyboardCapitalization,
            imeAction = ImeAction.Next
        )
    } else {
        // A non-null choice is treated as single line, so Second gives a password keyboard and
        // Fourth a numeric one, with keyboardOptions' default Next action.
        keyboardOptions(this, isSingleLine = true, capitalization = keyboardCapitalization)
    }
