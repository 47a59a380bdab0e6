/*
 * Content of the BLIK encouragement login card: a rich-text title, the quick shortcut login, a
 * spaced description row, and the activate and resign actions.
 */
package pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentation

import pl.dorlelor.square.app.widget.QuickShortcutLoginModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow

class LoginModel(
    val title: RichText,
    val shortcut: QuickShortcutLoginModel,
    val description: SpacedDescriptionRow,
    val activate: TextAction,
    val resign: TextAction,
)
