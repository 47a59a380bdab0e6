package pl.dorlelor.square.ui.view.input

/**
 * Whether a password field shows its characters.
 */
enum class PasswordVisibility {
    MASKED,
    VISIBLE,
}
