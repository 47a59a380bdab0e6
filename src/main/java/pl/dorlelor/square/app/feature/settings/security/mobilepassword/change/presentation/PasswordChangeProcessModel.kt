/*
 * Immutable value holding a current password together with an authorization type.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation

import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType

data class PasswordChangeProcessModel(
    val currentPassword: String,
    val authorizationType: AuthorizationType
)
