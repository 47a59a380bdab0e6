/*
 * Wraps a login state so that it can be handed to user-parameter navigation tasks.
 */
package pl.dorlelor.square.app.common.navigation.service

import pl.dorlelor.square.app.feature.user.login.LoginState

data class UserNavigationParams(val processData: LoginState)
