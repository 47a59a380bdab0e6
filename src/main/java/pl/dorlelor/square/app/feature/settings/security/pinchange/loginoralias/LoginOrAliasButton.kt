/*
 * Action items for the login-or-alias buttons; the presenter branches on these three objects.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.loginoralias

import pl.dorlelor.square.app.action.ActionItem

sealed class LoginOrAliasButton : ActionItem {

    object CancelButton : LoginOrAliasButton()

    object ConfirmButton : LoginOrAliasButton()

    object HelpButton : LoginOrAliasButton()

}
