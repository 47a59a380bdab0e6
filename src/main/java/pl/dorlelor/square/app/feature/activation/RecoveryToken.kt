/*
 * A token string tagged as one of two nested variant classes.
 */
package pl.dorlelor.square.app.feature.activation

interface RecoveryToken {
    val token: String

    class ActivationCodeToken(override val token: String) : RecoveryToken
    class ActivationToken(override val token: String) : RecoveryToken
}
