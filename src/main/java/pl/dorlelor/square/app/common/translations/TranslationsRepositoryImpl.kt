/*
 * Fetches translations for a language on the background dispatcher, parses the response and caches
 * the resulting map per language for translate to read. Failed fetches, timeouts after
 * timeoutMillis (20 000 ms by default) and failed parses or casts all leave the cache unchanged,
 * so translate keeps returning earlier entries or null.
 */
package pl.dorlelor.square.app.common.translations

import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import pl.dorlelor.square.app.AppCoroutines
import pl.dorlelor.square.app.api.UserSegmentApi
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.lib.translations.Language
import pl.dorlelor.square.lib.translations.LanguageRepositoryHolder

internal class TranslationsRepositoryImpl(
    private val translationParser: TranslationsParser,
    private val translationsApi: UserSegmentApi,
    private val timeoutMillis: Long = 20_000L,
    private val translations: HashMap<Language, Map<String, String>> = HashMap()
) : TranslationLoader {

    /**
     * With no repository registered, only the fallback language is offered.
     */
    override fun getLanguages(): List<Language> = LanguageRepositoryHolder.instance.repository?.availableLanguages ?: listOf(Language.fallbackLanguage)

    override suspend fun loadTranslations(language: Language, contextSegment: UserSegment?, contextType: ContextType?): Unit = withContext(AppCoroutines.backgroundDispatcher) {
        withTimeoutOrNull(timeoutMillis) {
            try {
                translationsApi.fetchUserSegment(contextSegment, contextType)
            } catch (e: Exception) {
                // Cancellation is rethrown so the timeout and the caller's cancellation still stop
                // the call. Any other exception becomes null and skips parsing.
                if (e is CancellationException) throw e
                null
            }
        }?.let { response ->
            runCatching { translationParser.parseTranslations(response as TranslationsResponse) }
                .onSuccess {
                    // A successful parse replaces any earlier map for this language.
                    translations[language] = it
                }
        }
    }

    /**
     * Returns null when the language was never loaded or lacks the key.
     */
    override fun translate(fileName: String, language: Language): String? = translations[language]?.get(fileName)
}
