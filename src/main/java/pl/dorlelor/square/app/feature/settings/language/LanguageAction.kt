/*
 * Defines the one action the language screen handles: proceeding with the selection.
 */
package pl.dorlelor.square.app.feature.settings.language

import pl.dorlelor.square.app.action.ActionItem

sealed class LanguageAction : ActionItem {
    object ProceedAction : LanguageAction()
}
