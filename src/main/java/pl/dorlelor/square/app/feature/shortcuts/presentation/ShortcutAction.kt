/*
 * A sealed action type for the shortcuts screen; its item variant carries the targeted Shortcut.
 */
package pl.dorlelor.square.app.feature.shortcuts.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.shortcuts.Shortcut

sealed class ShortcutAction : ActionItem {
    class ShortcutItemAction(val shortcut: Shortcut) : ShortcutAction()
}
