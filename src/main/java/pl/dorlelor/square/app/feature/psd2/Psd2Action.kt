package pl.dorlelor.square.app.feature.psd2

import pl.dorlelor.square.app.action.ActionItem

/**
 * Stateless singleton action. Its id comes from the shared display-string helper (ActionItem's
 * default getId).
 */
object Psd2Action : ActionItem
