package pl.dorlelor.square.app.storage.cipher

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The cipher of the app's encrypted preferences (EncryptedStorage, as AppDependencies builds it): its decrypt seals a value, its encrypt opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultCipherTest {
    private val cipher = DefaultCipher()

    private fun sha256(text: String) = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())

    @Test
    fun eachValueIsSealedUnderItsOwnNonceAndOlderValuesStillOpen() {
        // the same value saved twice in one storage with one password
        val first = cipher.decrypt("true", "profile", "group")
        val second = cipher.decrypt("true", "profile", "group")
        assertNotEquals(first, second)
        assertEquals("true", cipher.encrypt(first, "profile", "group"))
        assertEquals("true", cipher.encrypt(second, "profile", "group"))

        // a value stored before, under the IV of the storage name
        val stored = Cipher.getInstance("AES/GCM/NoPadding")
            .apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(sha256("group"), "AES"), GCMParameterSpec(128, sha256("profile"))) }
            .doFinal("false".toByteArray())
        assertEquals("false", cipher.encrypt(Base64.encodeToString(stored, Base64.NO_WRAP), "profile", "group"))
    }
}
