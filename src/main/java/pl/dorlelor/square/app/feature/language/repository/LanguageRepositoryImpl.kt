/*
 * Lists the languages that the translation loader offers and keeps the chosen one as JSON text
 * under one storage key. Saving writes through the plain storage call, while loading reads through
 * the secure one. Loading returns null when nothing is stored, and it surfaces any decoding
 * failure as a library serialization exception.
 */
package pl.dorlelor.square.app.feature.language.repository

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.repository.storage.StorageRepository
import pl.dorlelor.square.app.common.translations.TranslationLoader
import pl.dorlelor.square.lib.serialization.DeserializationException
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.translations.Language

class LanguageRepositoryImpl(
    private val translationsRepository: TranslationLoader,
    private val storage: StorageRepository,
) : LanguageRepository {

    override fun getLanguages(): List<Language> {
        return translationsRepository.getLanguages()
    }

    override suspend fun saveLanguage(language: Language) {
        storage.write(
            KEY_APP_LANGUAGE,
            SerializationConfig.lenientJson.encodeToString(language),
        )
    }

    override suspend fun loadLanguage(): Language? {
        // When no value is stored, the method returns null without trying to decode anything.
        val saved = storage.readSecure(KEY_APP_LANGUAGE) ?: return null
        return try {
            // Decoding as a nullable type means a stored JSON null gives back null instead of
            // failing.
            SerializationConfig.compactJson.decodeFromString<Language?>(saved)
        } catch (e: Throwable) {
            // Library exceptions pass through, anything else is wrapped
            if (e is SerializationException) throw e
            // The wrapper takes the failure's message and its cause, but not the failure itself.
            throw DeserializationException(e.message, e.cause)
        }
    }

    private companion object {
        const val KEY_APP_LANGUAGE = "APP_LANGUAGE"
    }
}
