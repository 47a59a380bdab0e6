/*
 * Recovers user profiles left by an earlier app installation from a private SharedPreferences file
 * and hands them to the caller through callbacks. Reading goes Base64 text to cipher decryption
 * with a key hashed from the constructor's key string and a fixed IV, then to JSON parsing into
 * LegacyAppProfile objects. migrateBiometric then picks one profile by login and signs it with a
 * key from the Android key store. Every method runs synchronously, reports through onSuccess and
 * returns Cancellable.NO_OP; missing or unreadable data arrives as null or an empty list rather
 * than as an error. migrateSettings wipes the file, so any read after it finds nothing.
 */
package pl.dorlelor.square.app.integration

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.security.Key
import java.security.KeyStore
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.Signature
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.common.util.PatternBuilder
import pl.dorlelor.square.app.feature.activation.migration.LegacyAppProfile
import pl.dorlelor.square.app.feature.activation.migration.ProfileSignature
import pl.dorlelor.square.app.feature.app.migration.MigrationRepository
import pl.dorlelor.square.app.feature.biometric.domain.BiometricAuthMode
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable

class LegacyProfileMigrator(private val applicationContext: Context, private val encryptedKey: String) : MigrationRepository {

    override fun migrateSettings(callback: Callback2<Any?>): Cancellable {
        // commit writes synchronously, so the data is already gone when the callback fires.
        with(getLegacyPrefs(applicationContext).edit()) {
            clear()
            commit()
        }
        callback.onSuccess(Unit)
        return Cancellable.NO_OP
    }

    override fun migrateBiometric(
        login: String,
        authenticationReason: BiometricAuthMode,
        callback: Callback2<Any?>
    ): Cancellable {
        // Null when no data exists or decryption fails, empty when the JSON is unreadable; in all
        // of these cases find yields null and the callback gets null.
        val profiles = readLegacyProfiles(applicationContext)
        val profile = profiles?.find { it.login == login }
        if (profile != null) {
            // Loading with a null parameter is required before getKey can be used; key-store
            // exceptions here are not caught and reach the caller instead of the callback.
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            val privateKey = keyStore.loadPrivateKey()
            // Null when the key store has no entry or the entry is not a private key.
            val profileSignature = signProfile(privateKey, profile)
            callback.onSuccess(profileSignature)
        } else
            callback.onSuccess(null)
        return Cancellable.NO_OP
    }
    override fun migrateLegacy(callback: Callback2<Any?>): Cancellable {
        // The callback can receive null (no data or failed decryption), an empty list (bad JSON)
        // or the parsed profiles.
        callback.onSuccess(readLegacyProfiles(applicationContext))
        return Cancellable.NO_OP
    }

    private fun readLegacyProfiles(context: Context): List<LegacyAppProfile>? {
        val prefs = getLegacyPrefs(context)
        val encryptedProfilesList = prefs.getString(legacyDataKey, null)
        return if (!encryptedProfilesList.isNullOrEmpty()) {
            SquareLogger.debug("Found legacy application profiles data.")
            val profilesList = decryptString(encryptedProfilesList)
            if (profilesList != null) {
                SquareLogger.debug("Profiles decoding successful.")
                parseProfiles(profilesList)
            } else {
                SquareLogger.debug("Unable to decode profiles data!")
                null
            }
        } else {
            SquareLogger.debug("No legacy app profiles data found!")
            null
        }
    }

    private fun getLegacyPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(prefsName(context), Context.MODE_PRIVATE)

    /**
     * The file name is the package name followed by a fixed suffix, so each application id has its
     * own legacy file.
     */
    private fun prefsName(context: Context): String = context.packageName + prefsSuffix

    /**
     * A single bad profile is skipped, but a top-level parse failure or an array element that is
     * not an object throws to the outer catch, discarding profiles already parsed. Example:
     * `[{valid}, {no "login"}]` yields one profile, while `[{valid}, 5]` yields an empty list.
     */
    private fun parseProfiles(json: String): List<LegacyAppProfile> {
        return try {
            val jsonArray = org.json.JSONArray(json)
            val list = ArrayList<LegacyAppProfile>()
            for (i in 0 until jsonArray.length()) {
                val jsonProfile = jsonArray.getJSONObject(i)
                parseLegacyProfile(jsonProfile)?.let { legacyProfile -> list.add(legacyProfile) }
            }
            list
        } catch (ex: Exception) {
            SquareLogger.debug(ex, "parsing legacy profiles error")
            emptyList()
        }
    }

    /**
     * name, login, passwordType and isDefault are required; a missing fingerprint flag becomes
     * null instead of rejecting the profile.
     */
    private fun parseLegacyProfile(json: JSONObject): LegacyAppProfile? {
        return try {
            LegacyAppProfile(
                name = json.getString("name"),
                login = json.getString("login"),
                passwordType = parseAuthorizationType(json.getString("passwordType")),
                isDefault = json.getBoolean("isDefault"),
                isBiometryAuthenticationEnabled = json.readOptionalBoolean("isFingerprintLoggingEnabled"),
            )
        } catch (ex: Exception) {
            SquareLogger.debug(ex, "parse legacy profile error")
            null
        }
    }

    /**
     * Only "PATTERN" maps to PATTERN; "PLAIN" and any unknown value, such as "PIN", fall back to
     * TRADITIONAL_PASSWORD.
     */
    private fun parseAuthorizationType(passwordType: String): AuthorizationType {
        return when (passwordType) {
            "PLAIN" -> AuthorizationType.TRADITIONAL_PASSWORD
            "PATTERN" -> AuthorizationType.PATTERN
            else -> AuthorizationType.TRADITIONAL_PASSWORD
        }
    }

    /**
     * Null when the key is absent or its value cannot be read as a boolean.
     */
    private fun JSONObject.readOptionalBoolean(name: String) = runCatching { getBoolean(name) }.getOrNull()

    /**
     * Surrounding whitespace is trimmed before decoding; bad Base64, a wrong key or bad padding
     * throw, and the catch logs the error and returns null.
     */
    private fun decryptString(encoded: String): String? = try {
        val secretKey = deriveKey()
        val message: ByteArray? = Base64.decode(encoded.trim(), Base64.DEFAULT)
        message?.let {
            val bytes = decrypt(secretKey, ivBytes, it)
            String(bytes, utf8Charset)
        }
    } catch (e: Exception) {
        SquareLogger.error(e)
        null
    }

    /**
     * The signed payload is login, a semicolon and the configured API salt as UTF-8 bytes, for
     * example "user1;salt"; the signature is returned as single-line Base64.
     */
    private fun signProfile(privateKey: Key?, profile: LegacyAppProfile): ProfileSignature? {
        return if (privateKey is PrivateKey) {
            val signer = Signature.getInstance(
                PatternBuilder().s().h().a().A().p0().b0().m0().a0().e().c().d().s().a().toString()
            )
            signer.initSign(privateKey)
            signer.update("${profile.login};${AppState.configuration.communication.apiSalt}".encodeToByteArray())
            val signatureBytes = signer.sign()
            val signature = Base64.encodeToString(signatureBytes, Base64.NO_WRAP)
            ProfileSignature.Result(signature)
        } else null
    }

    // Looks up the legacy app's signing key in the Android key store.
    private fun KeyStore.loadPrivateKey(): Key? =
        getKey(
            PatternBuilder().g().X().m0().b0().g0().f().b0().g0().Z().X().k0().i0().k0().b0().g0().m0().l().h0()
                .Z().b0().g0().k().X().r0().toString(),
            null
        )

    private fun decrypt(key: SecretKeySpec, iv: ByteArray, message: ByteArray): ByteArray {
        // A new Cipher is created per call; doFinal throws on wrong key or padding, which
        // decryptString catches.
        val cipher = Cipher.getInstance(cryptoTransformation)
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
        return cipher.doFinal(message)
    }

    private fun deriveKey(): SecretKeySpec {
        // The key bytes are the digest of the constructor's key string, so the key length equals
        // the digest length, and the same string always gives the same key.
        val digest = MessageDigest.getInstance(algorithm)
        digest.update(encryptedKey.toByteArray(utf8Charset))
        return SecretKeySpec(digest.digest(), secretKeyAlgorithm)
    }

    private companion object {

        // Names and algorithms are assembled at runtime by PatternBuilder.
        val prefsSuffix = PatternBuilder().l0().X().V().S().n0().l0().X().k0().S().i0().k0().h0().Y().b0().e0().X()
            .l0().toString()
        val legacyDataKey = PatternBuilder().i0().k0().h0().Y().b0().e0().X().l0().toString()

        val algorithm = PatternBuilder().m().d().E().toString()
        val cryptoTransformation =
            "${PatternBuilder().a().e().s()}/${PatternBuilder().c().b().c()}/${PatternBuilder().p().k().c().s().E().p()
                .T().W().W().b0().g0().Z()}"
        val secretKeyAlgorithm = PatternBuilder().a().e().s().toString()
        /**
         * The same 16-byte IV is used for every decryption, so stored data only decrypts if it was
         * encrypted with this IV.
         */
        val ivBytes =
            byteArrayOf(113, 20, 119, 67, 34, 100, 88, 18, 51, 41, 72, 19, 8, 48, 117, 105)

        /**
         * Used both to hash the key string and to turn decrypted bytes into text.
         */
        val utf8Charset = Charsets.UTF_8
    }
}
