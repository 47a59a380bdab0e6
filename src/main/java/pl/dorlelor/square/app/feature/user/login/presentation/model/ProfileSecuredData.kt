/*
 * Pairs a password string with an optional legacy ProfileSignature, which may be null.
 */
package pl.dorlelor.square.app.feature.user.login.presentation.model

import pl.dorlelor.square.app.feature.activation.migration.ProfileSignature

data class ProfileSecuredData(
    val password: String,
    val legacySecret: ProfileSignature?,
)
