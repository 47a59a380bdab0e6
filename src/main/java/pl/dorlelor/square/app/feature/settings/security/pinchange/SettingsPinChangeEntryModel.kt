/*
 * Carries an optional login and password; the login-or-alias step sets only login.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange

data class SettingsPinChangeEntryModel(
    val login: String? = null,
    val password: String? = null,
)
