package pl.dorlelor.square.app.biometrics

import androidx.biometric.BiometricPrompt
import pl.dorlelor.square.lib.storage.StorageException

class BiometricErrorMapper {

    /**
     * Unlisted error codes fall back to ReadFailure.
     */
    fun mapError(errorCode: Int, errorString: String): StorageException {
        return when (errorCode) {
            // Missing hardware and a missing device credential both count as QuotaExceeded.
            BiometricPrompt.ERROR_HW_UNAVAILABLE, BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL ->
                StorageException.QuotaExceeded(errorString)

            BiometricPrompt.ERROR_TIMEOUT ->
                StorageException.Timeout(errorString)

            BiometricPrompt.ERROR_CANCELED ->
                StorageException.Missing(errorString)

            BiometricPrompt.ERROR_LOCKOUT ->
                StorageException.Denied(errorString)

            // The negative button and a user cancel both map to Invalid, while ERROR_CANCELED
            // stays a separate Missing.
            BiometricPrompt.ERROR_NEGATIVE_BUTTON, BiometricPrompt.ERROR_USER_CANCELED ->
                StorageException.Invalid(errorString)

            BiometricPrompt.ERROR_LOCKOUT_PERMANENT ->
                StorageException.Conflict(errorString)

            BiometricPrompt.ERROR_NO_BIOMETRICS ->
                StorageException.Expired(errorString)

            else ->
                StorageException.ReadFailure(errorString)
        }
    }
}
