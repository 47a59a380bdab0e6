/*
 * Tracks the app language in its own state flow and mirrors it to the global LanguageState. On
 * creation, a coroutine loads the saved language, or resolves one from the device language, and
 * publishes it. Until that coroutine runs, observers see the fallback language. applyLanguage
 * saves and publishes a language, clears the cache and can wait on changeLanguage, which loads
 * translations for each context in parallel. reset follows the device language when it differs
 * from the current one and from the fallback.
 */
package pl.dorlelor.square.app.feature.language

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.translations.TranslationLoader
import pl.dorlelor.square.app.common.util.mutableStateFlowOf
import pl.dorlelor.square.app.feature.cache.repository.CacheRepository
import pl.dorlelor.square.app.feature.language.repository.LanguageRepository
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.lib.translations.Language
import pl.dorlelor.square.lib.translations.LanguageState

internal class LanguageManager2(
    private val eventRepository: EventBus,
    private val deviceInformation: DeviceInformation,
    private val scope: CoroutineScope,
    private val applicationLanguageRepository: LanguageRepository,
    private val translationsRepository: TranslationLoader,
    private val cacheRepository: CacheRepository
) : LanguageManager {

    /**
     * Starts at the fallback language, and the init coroutine replaces it once a language is
     * known.
     */
    private val languageFlow = mutableStateFlowOf(DEFAULT_LANGUAGE)

    init {
        scope.launch {
            // A saved language wins; without one, resolveLanguage picks a language and also saves
            // it.
            val languageCode =
                applicationLanguageRepository.loadLanguage() as Language? ?: resolveLanguage()

            languageFlow.value = languageCode

            publishLanguage(languageCode)
        }
    }

    private fun clearCache() {
        cacheRepository.clear()
    }

    private suspend fun awaitTranslations(language: Language) {
        changeLanguage(language).join()
    }

    /**
     * Matches the device language against each available language's code. For example, a device
     * code of "pl" returns the list entry with code "pl". If nothing matches, the default is
     * returned, and the result is saved in either case.
     */
    private suspend fun resolveLanguage(): Language {
        return ((applicationLanguageRepository.getLanguages() as List<Language>)
            .find { it.code == deviceInformation.language }
            ?: DEFAULT_LANGUAGE).also {
                applicationLanguageRepository.saveLanguage(it)
            }
    }

    /**
     * Saving runs in a separate coroutine, but the global state is updated immediately. With
     * updateFlow false, observeLanguage keeps its old value.
     */
    private fun setLanguage(language: Language, updateFlow: Boolean) {
        scope.launch {
            applicationLanguageRepository.saveLanguage(language)
        }

        publishLanguage(language)

        if (updateFlow) {
            languageFlow.value = language
        }
    }

    override fun observeLanguage(): MutableStateFlow<Language> = languageFlow

    override suspend fun applyLanguage(
        language: Language,
        waitForTranslations: Boolean,
        updateFlow: Boolean
    ) {
        setLanguage(language, updateFlow)

        // The cache is cleared on every apply, whether or not translations are awaited.
        clearCache()

        if (waitForTranslations) {
            awaitTranslations(language)
        }
    }

    /**
     * Inside coroutineScope, a failure in any load cancels the other loads and reaches the catch.
     * The catch only logs it, so the returned Job still completes normally. The language's
     * translations without a segment or context load only after the company load and every segment
     * load except DETAIL have finished.
     */
    override fun changeLanguage(language: Language): Job {
        return scope.launch {
            try {
                coroutineScope {
                    val companyJob = async { translationsRepository.loadTranslations(language, contextType = ContextType.COMPANY) }

                    (UserSegment.values().filter { it != UserSegment.DETAIL }.map { segment ->
                        async {
                            translationsRepository.loadTranslations(language, contextSegment = segment)
                        }
                    } + listOf(companyJob)).joinAll()

                    translationsRepository.loadTranslations(language)
                }
            } catch (e: Exception) {
                SquareLogger.debug(e)
            }
        }
    }

    override fun reset() {
        val newLanguageCode = deviceInformation.language

        // Nothing happens when the device language equals the current code or the fallback code.
        // For example, with "en" current and "de" on the device, "de" is looked up. If it is
        // listed, it becomes the flow value, and ScanStopped is published on the event bus.
        if (newLanguageCode != languageFlow.value.code && newLanguageCode != Language.fallbackLanguage.code) {
            val language = (applicationLanguageRepository.getLanguages() as List<Language>)
                .firstOrNull { it.code == newLanguageCode }

            language?.let {
                setLanguage(it, true)

                eventRepository.publish(EventBusEvent.ScanEvent.ScanStopped)
            }
        }
    }

    private fun publishLanguage(language: Language) {
        // Writes the shared LanguageState instance, so every reader of that flow sees the change.
        LanguageState.instance.languageFlow.value = language
    }

    private companion object {
        /**
         * Used both as the flow's first value and as the fallback when no available language
         * matches the device language.
         */
        private val DEFAULT_LANGUAGE = Language.fallbackLanguage
    }
}
