package pl.dorlelor.square.app.common.translations

import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.lib.translations.Language

interface TranslationLoader {

    fun getLanguages(): List<Language>

    fun translate(key: String, language: Language): String?

    /**
     * contextSegment and contextType default to null; language is always passed through.
     */
    suspend fun loadTranslations(language: Language, contextSegment: UserSegment? = null, contextType: ContextType? = null)
}
