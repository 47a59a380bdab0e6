/*
 * The two events the password change presenter handles: submit and cancel.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation

import pl.dorlelor.square.app.action.ActionItem

internal sealed class PasswordChangeEntity : ActionItem {

    object SubmitEntity : PasswordChangeEntity()
    object CancelEntity : PasswordChangeEntity()
}
