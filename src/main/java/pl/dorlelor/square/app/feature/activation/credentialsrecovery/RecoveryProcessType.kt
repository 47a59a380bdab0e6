/*
 * Separates primary from secondary recovery processes. Each carries an optional string value, and
 * the recovery mapper is built from it.
 */
package pl.dorlelor.square.app.feature.activation.credentialsrecovery

sealed class CredentialsRecoveryProcessType(val value:String?){
    class RecoveryProcessPrimary(
            value : String?,
    ): CredentialsRecoveryProcessType(value)
    class RecoveryProcessSecondary(
            value : String?,
    ): CredentialsRecoveryProcessType(value)
}
