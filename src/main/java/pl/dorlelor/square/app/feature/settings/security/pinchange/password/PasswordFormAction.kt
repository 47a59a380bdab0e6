/*
 * Declares the three interactions the password form's buttons carry: the contact link, cancel and
 * confirm.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.password

import pl.dorlelor.square.app.action.ActionItem

sealed class PasswordFormAction: ActionItem {

    object PasswordFormContactAction : PasswordFormAction()
    object PasswordFormCancelAction : PasswordFormAction()
    object PasswordFormConfirmAction : PasswordFormAction()
}
