package pl.dorlelor.square.app.feature.activation.credentialsrecovery

/**
 * Both variants carry a nullable value. The subtype alone tells the processes apart.
 */
sealed class RecoveryProcessType(val value:String?){
    class RecoveryProcessPrimary(
            value : String?,
    ): RecoveryProcessType(value)
    class RecoveryProcessSecondary(
            value : String?,
    ): RecoveryProcessType(value)
}
