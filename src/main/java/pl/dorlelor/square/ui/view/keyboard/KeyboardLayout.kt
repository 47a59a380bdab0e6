/*
 * The three key layouts the keyboard can show, one at a time.
 */
package pl.dorlelor.square.ui.view.keyboard

enum class KeyboardLayout {
    Regular,
    Special,
    SpecialAlternative,
}
