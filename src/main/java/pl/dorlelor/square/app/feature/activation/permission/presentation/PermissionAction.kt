/*
 * Lists the two user actions on the permission screen, accepting or dismissing, which
 * PermissionPresenter maps to states.
 */
package pl.dorlelor.square.app.feature.activation.permission.presentation

import pl.dorlelor.square.app.action.ActionItem

internal sealed class PermissionAction : ActionItem {
    object Accept : PermissionAction()

    object Dismiss : PermissionAction()
}
