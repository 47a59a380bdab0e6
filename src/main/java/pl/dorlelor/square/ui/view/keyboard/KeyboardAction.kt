/*
 * Lists the key presses the keyboard can report; only CharacterKey carries data, which is its text
 * as a String.
 */
package pl.dorlelor.square.ui.view.keyboard

sealed interface KeyboardAction {

    object ShiftKey : KeyboardAction

    class CharacterKey(val char: String) : KeyboardAction

    object BackspaceKey : KeyboardAction

    object BackspaceLongPressKey : KeyboardAction

    object EnterKey : KeyboardAction

    object SpaceKey : KeyboardAction
}
