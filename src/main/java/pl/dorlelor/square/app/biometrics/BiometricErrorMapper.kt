package pl.dorlelor.square.app.biometrics

import androidx.biometric.BiometricPrompt
import pl.dorlelor.square.lib.storage.StorageException

class BiometricErrorMapper {

    /**
     * Unlisted error codes fall back to ReadFailure.
     */
    fun mapError(errorCode: Int, errorString: String): StorageException {
        return when (errorCode) {
            // Missing hardware and a missing device credential both count as Unavailable.
            BiometricPrompt.ERROR_HW_UNAVAILABLE, BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL ->
                StorageException.Unavailable(errorString)

            BiometricPrompt.ERROR_TIMEOUT ->
                StorageException.Timeout(errorString)

            BiometricPrompt.ERROR_CANCELED ->
                StorageException.Canceled(errorString)

            BiometricPrompt.ERROR_LOCKOUT ->
                StorageException.Lockout(errorString)

            // The negative button and a user cancel both map to UserCanceled, while ERROR_CANCELED
            // stays a separate Canceled.
            BiometricPrompt.ERROR_NEGATIVE_BUTTON, BiometricPrompt.ERROR_USER_CANCELED ->
                StorageException.UserCanceled(errorString)

            BiometricPrompt.ERROR_LOCKOUT_PERMANENT ->
                StorageException.PermanentLockout(errorString)

            BiometricPrompt.ERROR_NO_BIOMETRICS ->
                StorageException.NoneEnrolled(errorString)

            else ->
                StorageException.ReadFailure(errorString)
        }
    }
}
