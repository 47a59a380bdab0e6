package pl.dorlelor.square.app.feature.user.login

/**
 * Login data is either a short QR code or a UUID, and the sealed hierarchy keeps a `when` over it
 * exhaustive.
 */
sealed class LoginState {

    internal sealed class LoginIdentifier : LoginState() {
        internal data class ShortQrCode(
            val code: String,
        ) : LoginIdentifier()

        internal data class Uuid(
            val uuid: String,
        ) : LoginIdentifier()
    }
}
