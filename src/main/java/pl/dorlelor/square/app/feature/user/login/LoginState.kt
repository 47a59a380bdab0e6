/*
 * Tells apart the two ways a login is identified: a short QR code or a UUID string.
 */
package pl.dorlelor.square.app.feature.user.login

sealed class LoginState {

    sealed class LoginIdentifier : LoginState() {
        data class ShortQrCodeIdentifier(
            val code: String,
        ) : LoginIdentifier()

        data class UuidIdentifier(
            val uuid: String,
        ) : LoginIdentifier()
    }
}
