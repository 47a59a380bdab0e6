/*
 * Keeps the user's push settings as a JSON string in secure preference storage. The entry is
 * addressed by a fixed key and group, both assembled by PatternBuilder chains. Loading returns
 * null when nothing is stored. A stored value that cannot be decoded surfaces as a serialization
 * exception.
 */
package pl.dorlelor.square.app.feature.notifications.repository

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.util.PatternBuilder
import pl.dorlelor.square.app.feature.notifications.domain.NotificationsPushSettings
import pl.dorlelor.square.lib.serialization.DeserializationException
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.storage.PreferenceStorage
import pl.dorlelor.square.lib.storage.loadEntry
import pl.dorlelor.square.lib.storage.saveEntry

internal class SecurePushSettingsRepository(
    private val secureStorage: PreferenceStorage,
) : NotificationPushSettingsLocalSource {

    private companion object {
        /**
         * The key and the group are built once, when the companion is initialised. Save and load
         * must use the same pair; otherwise earlier stored settings will not be found.
         */
        private val storageKey = PatternBuilder().n().o().t().i().f().i().c().a().t().i().o().n().S().s().e().t().t().i()
            .n().g().s().toString()

        private val storageGroup = PatternBuilder().l0().i().L().B().H().X().k0().O().I().z().k0().j().a0().toString()
    }

    override suspend fun getPushSettings(): NotificationsPushSettings? {
        // An absent entry means no settings, not an error, so the method returns null before any
        // decoding.
        val value = secureStorage.loadEntry(storageKey, storageGroup) ?: return null

        return try {
            SerializationConfig.compactJson.decodeFromString<NotificationsPushSettings>(value)
        } catch (error: Throwable) {
            // An existing SerializationException is rethrown as is. Any other failure becomes a
            // DeserializationException that carries the failure's message and cause.
            throw (error as? SerializationException)
                ?: DeserializationException(error.message, error.cause)
        }
    }

    override suspend fun savePushSettings(settings: NotificationsPushSettings) {
        // The value is written with lenientJson but read back with compactJson. Anything saved
        // here must therefore stay decodable by the compact configuration.
        val serializedData = SerializationConfig.lenientJson.encodeToString(settings)

        secureStorage.saveEntry(storageKey, serializedData, storageGroup)
    }
}
