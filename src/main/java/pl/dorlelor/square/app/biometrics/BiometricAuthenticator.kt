/*
 * Shows a strong-biometric prompt on the currently tracked activity and suspends until it
 * finishes, returning the cipher that the prompt unlocked. authenticate builds a callback that
 * resumes the coroutine, attaches it to a prompt running on the activity's main executor, and
 * starts the prompt with the given cipher wrapped in a CryptoObject. Prompt errors are turned by
 * BiometricErrorMapper into StorageException and thrown from authenticate.
 */
package pl.dorlelor.square.app.biometrics

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import javax.crypto.Cipher
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import pl.dorlelor.square.app.ActivityTracker
import pl.dorlelor.square.app.feature.biometric.domain.BiometricAuthMode
import pl.dorlelor.square.lib.storage.StorageException

class BiometricAuthenticator(
    private val activityTracker: ActivityTracker,
) {

    private fun createAuthCallback(
        onSuccess: (Cipher) -> Unit,
        onError: (StorageException) -> Unit,
    ): BiometricPrompt.AuthenticationCallback {
        return object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                onError(BiometricErrorMapper().mapError(errorCode, errString.toString()))
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // A success without a cipher in the crypto object resumes with QuotaExceeded
                // instead of leaving the coroutine suspended.
                result.cryptoObject?.cipher?.let { cipher ->
                    onSuccess(cipher)
                } ?: run {
                    onError(StorageException.QuotaExceeded("Cipher was not passed to Authentication callback"))
                }
            }
        }
    }

    private fun createPrompt(callback: BiometricPrompt.AuthenticationCallback): BiometricPrompt? {
        // Returns null when no activity is tracked; otherwise the prompt is bound to that
        // activity.
        return activityTracker.currentActivity?.let {
            BiometricPrompt(it, ContextCompat.getMainExecutor(it), callback)
        }
    }

    private fun createPromptInfo(mode: BiometricAuthMode): BiometricPrompt.PromptInfo {
        // With only BIOMETRIC_STRONG allowed, the builder requires a non-empty negative button
        // text, so mode.negativeButtonText must not be empty or build throws.
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(mode.title)
            .setSubtitle(mode.subtitle)
            .setNegativeButtonText(mode.negativeButtonText)
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .setConfirmationRequired(true)
            .build()
    }

    suspend fun authenticate(cipher: Cipher, mode: BiometricAuthMode): Cipher =
        suspendCancellableCoroutine { continuation ->
            val prompt = createPrompt(
                createAuthCallback(
                    onSuccess = { validatedCipher -> continuation.resume(validatedCipher) },
                    onError = { exception -> continuation.resumeWithException(exception) },
                ),
            )
            // With no activity, the coroutine resumes with an exception and the safe call on
            // prompt below skips authenticate.
            if (prompt == null) {
                continuation.resumeWithException(StorageException.QuotaExceeded("Current activity is null"))
            }

            val promptInfo = createPromptInfo(mode)
            val cryptoObject = BiometricPrompt.CryptoObject(cipher)
            prompt?.authenticate(promptInfo, cryptoObject)
        }
}
