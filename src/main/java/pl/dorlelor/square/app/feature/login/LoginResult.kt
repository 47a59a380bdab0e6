package pl.dorlelor.square.app.feature.login

/**
 * The outcome of setting the device's PIN and password: the mobile login the profile signs in with.
 */
data class LoginResult(val login: String)
