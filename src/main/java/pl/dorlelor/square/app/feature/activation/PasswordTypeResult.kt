package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.feature.user.InternetBankingPasswordType

/**
 * This pairs the recovery token with the password type and travels as a single ActivationEvent.
 */
class PasswordTypeResult(val value: RecoveryToken, val passwordType: InternetBankingPasswordType) :
    ActivationEvent {
    companion object {
        /** The result under the argument names the login form passes. */
        operator fun invoke(recoveryToken: RecoveryToken, oldPasswordType: InternetBankingPasswordType) =
            PasswordTypeResult(recoveryToken, oldPasswordType)
    }
}
