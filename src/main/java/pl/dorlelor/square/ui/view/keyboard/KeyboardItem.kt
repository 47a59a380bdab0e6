/*
 * One key cell: either text with optional alternatives, or an action key.
 */
package pl.dorlelor.square.ui.view.keyboard

sealed class KeyboardItem {
    class TextKey(val text: String, val alternatives: List<String>? = null) : KeyboardItem()
    class ActionKey(val key: KeyboardKey) : KeyboardItem()
}
