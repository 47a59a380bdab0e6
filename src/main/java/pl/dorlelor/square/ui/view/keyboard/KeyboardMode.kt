package pl.dorlelor.square.ui.view.keyboard

import pl.dorlelor.square.ui.ThemeState

enum class KeyboardMode {
    Regular,
    Numeric;

    companion object {
        /**
         * The same flag VeloKeyboardHandler reads: while it is set, fields use the system keyboard.
         */
        fun isSystemKeyboard(): Boolean = ThemeState.instance.darkMode
    }
}

/** The keyboard layout under the name the PIN forms pass it. */
typealias CustomKeyboardType = KeyboardMode
