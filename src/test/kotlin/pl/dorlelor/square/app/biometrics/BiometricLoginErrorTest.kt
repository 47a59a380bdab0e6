package pl.dorlelor.square.app.biometrics

import androidx.biometric.BiometricPrompt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.feature.user.login.presentation.mapper.StorageErrorMapper
import pl.dorlelor.square.lib.translations.Translations.ProfileTranslations

/** Biometric prompt errors (BiometricAuthenticator) -> storage errors -> what the login screen shows. */
class BiometricLoginErrorTest {
    private val login = ProfileTranslations.login()

    private fun shown(code: Int) = StorageErrorMapper.map(BiometricErrorMapper().mapError(code, "system says $code")).error

    @Test
    fun promptErrorsBecomeLoginSnackbars() {
        // the user backing out of the prompt shows nothing
        assertNull(shown(BiometricPrompt.ERROR_USER_CANCELED))
        assertNull(shown(BiometricPrompt.ERROR_NEGATIVE_BUTTON))
        assertNull(shown(BiometricPrompt.ERROR_CANCELED))

        assertEquals(login.biometricPromptError().text, shown(BiometricPrompt.ERROR_HW_UNAVAILABLE)!!.message.text)
        assertEquals(login.biometricPromptError().text, shown(BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL)!!.message.text)
        // enrolled biometrics removed: the stored secret is gone
        assertEquals(login.expiredStorageError().text, shown(BiometricPrompt.ERROR_NO_BIOMETRICS)!!.message.text)

        // lockouts, time-outs and unknown codes show the system's own message under the login title
        for (code in listOf(BiometricPrompt.ERROR_LOCKOUT, BiometricPrompt.ERROR_LOCKOUT_PERMANENT, BiometricPrompt.ERROR_TIMEOUT, 99)) {
            val snackbar = shown(code)!!
            assertEquals("system says $code", snackbar.message.text)
            assertEquals(login.errorTitle().text, snackbar.title.text)
        }
    }
}
