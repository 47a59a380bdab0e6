/*
 * Names the keyboard's non-character keys: confirm, delete, shift, space and layout switches.
 */
package pl.dorlelor.square.ui.view.keyboard

enum class KeyboardKey {
    OK,
    Backspace,
    Shift,
    Space,
    SwitchToSpecial,
    SwitchToNormal,
    SwitchToSpecialAlt,
    SwitchToSpecialNormal,
}
