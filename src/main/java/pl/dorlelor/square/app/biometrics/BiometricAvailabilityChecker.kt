/*
 * Asks BiometricManager whether strong biometrics can authenticate and reduces the answer to three
 * states: AVAILABLE on success, BLOCKED when nothing is enrolled and UNAVAILABLE for every other
 * status.
 */
package pl.dorlelor.square.app.biometrics

import android.content.Context
import androidx.biometric.BiometricManager
import pl.dorlelor.square.app.feature.biometric.domain.BiometricAvailability

class BiometricAvailabilityChecker(
    private val context: Context,
) {

    fun getAvailability(): BiometricAvailability {
        val biometricManager = BiometricManager.from(context)
        return when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_SUCCESS -> BiometricAvailability.AVAILABLE
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> BiometricAvailability.BLOCKED
            else -> BiometricAvailability.UNAVAILABLE
        }
    }
}
