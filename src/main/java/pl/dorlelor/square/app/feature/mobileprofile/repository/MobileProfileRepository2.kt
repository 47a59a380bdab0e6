/*
 * Stores and reads two secure-storage entries, one holding a password string and one holding a
 * MobileProfileModel as JSON, and forwards two legacy migration calls to MigrationRepository. Each
 * entry is addressed by a key and a tag from the companion object, so reads and writes of the same
 * entry must use the same pair. getStatus relies on refreshProfile to decide whether a stored
 * model exists before decoding it. getStoredSettings writes null into both entries before calling
 * the password repository.
 */
package pl.dorlelor.square.app.feature.mobileprofile.repository

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.util.PatternBuilder
import pl.dorlelor.square.app.feature.activation.migration.LegacyAppProfile
import pl.dorlelor.square.app.feature.app.migration.MigrationRepository
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel
import pl.dorlelor.square.lib.awaitCallback
import pl.dorlelor.square.lib.serialization.DeserializationException
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.serialization.compactJson
import pl.dorlelor.square.lib.serialization.lenientJson
import pl.dorlelor.square.lib.storage.PreferenceStorage
import pl.dorlelor.square.lib.storage.loadEntry
import pl.dorlelor.square.lib.storage.saveEntry

class MobileProfileRepository2(
    private val secureStorage: PreferenceStorage,
    private val legacyProfileStorage: MigrationRepository,
    private val mobilePasswordRepository: MobileProfileRepository,
) : MobileProfileDataSource {

    /**
     * Returns the value that getProfileById saves under passwordKey with passwordSaltKey as tag,
     * or null when loadEntry finds nothing.
     */
    override suspend fun deleteProfile(): String? =
        secureStorage.loadEntry(passwordKey, passwordSaltKey)

    override suspend fun getProfileById(password: String) {
        secureStorage.saveEntry(passwordKey, password, passwordSaltKey)
    }

    override suspend fun saveProfile(model: MobileProfileModel) {
        // The model is encoded with lenientJson and written under profileKey with modelKey as tag,
        // the same pair that refreshProfile and getStatus read.
        secureStorage.saveEntry(profileKey, lenientJson.encodeToString(model), modelKey)
    }

    override suspend fun clearProfile(): List<LegacyAppProfile>? {
        // Suspends in awaitCallback and hands its callback to migrateLegacy; the list returned is
        // the one that callback yields.
        return awaitCallback<List<LegacyAppProfile>?> { legacyProfileStorage.migrateLegacy(it) }
    }

    override suspend fun getCurrentProfile() =
        awaitCallback<Any?> { legacyProfileStorage.migrateSettings(it) }

    /**
     * True only when the model entry holds a non-empty string, so both a null and an empty entry
     * give false.
     */
    override suspend fun refreshProfile() = !secureStorage.loadEntry(
        profileKey,
        tag = modelKey,
    ).isNullOrEmpty()

    /**
     * Both entries are overwritten with null before the password repository's getProfile runs.
     */
    override suspend fun getStoredSettings() {
        secureStorage.saveEntry(profileKey, null, modelKey)
        secureStorage.saveEntry(passwordKey, null, passwordSaltKey)
        mobilePasswordRepository.getProfile()
    }

    override suspend fun getStatus(): MobileProfileModel? {
        // Checks for a stored entry first, so an absent or empty entry returns null without
        // reaching the decoder; the entry is then loaded a second time for decoding.
        return if (!refreshProfile()) {
            null
        } else {
            secureStorage.loadEntry(
                profileKey,
                tag = modelKey,
            )?.let {
                // Serialization errors pass through, anything else is wrapped as a deserialization error
                try {
                    compactJson.decodeFromString<MobileProfileModel>(it)
                } catch (e: Throwable) {
                    if (e is SerializationException) {
                        throw e
                    }
                    // Any other failure becomes a DeserializationException that carries the caught
                    // exception's message and its cause.
                    throw DeserializationException(e.message, e.cause)
                }
            }
        }
    }

    private companion object {

        // Keys and salts of the secure storage entries, built at runtime
        private val profileKey =
            PatternBuilder().m().o().b().i().l().e().S().p().r().o().f().i().l().e().toString()

        private val modelKey =
            PatternBuilder().G().Y().O().k0().m0().Y().p0().X().c0().b0().Q().J().e().z().f().N()
                .toString()

        private val passwordKey =
            PatternBuilder().m().o().b().i().l().e().S().o0().Y().V().D().l0().T().toString()

        private val passwordSaltKey =
            PatternBuilder().o().n0().B().b().x().E().U().c0().toString()
    }
}
