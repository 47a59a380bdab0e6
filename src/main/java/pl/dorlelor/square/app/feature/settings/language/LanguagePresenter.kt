/*
 * Drives the language screen. The getNavigation task loads the current language, builds the
 * LanguageForm and returns its state. createPresenter turns the proceed action into a task that
 * depends on the mode. In settings mode the task saves a request, applies the language and queues
 * navigation home. In event mode it applies the language and posts a scan-stopped event. Both
 * tasks wrap any failure in a RetryException that carries a fresh copy of the same task.
 */
package pl.dorlelor.square.app.feature.settings.language

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.language.LanguageManager
import pl.dorlelor.square.app.feature.language.repository.LanguageRepository
import pl.dorlelor.square.lib.translations.Language
import pl.dorlelor.square.app.feature.settings.language.form.LanguageForm
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.RetryException
import pl.dorlelor.square.lib.translations.Translations

class LanguagePresenter(
    private val mode: LanguageMode,
    private val languageService: LanguageManager,
    private val languageRepository: LanguageRepository,
) :
    BasePresentation(),
    LanguageDependencies {

    /**
     * This is assigned only inside the getNavigation task. Reading it before that task has run
     * throws.
     */
    private lateinit var form: LanguageForm

    override fun getTexts() = texts
    private val texts: RichText = Translations.SettingsTranslations.languageSettings.changeSection.titleText()

    override fun getNavigation(): GuardedTask
        = GuardedTask {
            // The stored language wins; otherwise the current observed value is used. The cast
            // fails if neither gives a Language.
            val language = (languageRepository.loadLanguage() ?: languageService.observeLanguage().value) as Language

            form = LanguageForm(
                scopeProvider = lifecycle.onStack,
                languageRepository = languageRepository,
                initialLanguage = language,
            )
            form.formState
        }

    override fun createPresenter(entity: Placeholder): LanguageResult {
        return when (entity) {
            is LanguageAction.ProceedAction -> changeSettings()
            else -> handleUnhandledInteraction(entity) { LanguageResult.Ignored }
        }
    }

    // region presenters
    private fun changeSettings() = when {
        // When the form has no changes, no task is built at all.
        !form.hasChanges() -> LanguageResult.NoOp
        else -> LanguageResult.Proceed(
            when (mode) {
                is LanguageMode.SettingsMode -> saveSettings(mode)
                is LanguageMode.EventMode -> changeLanguage(mode)
            }
        )
    }
    // endregion

    // region tasks
    private fun changeLanguage(
        p: LanguageMode.EventMode,
    ): GuardedTask = GuardedTask {
        try {
            val language = form.selectedLanguage.value

            // Both flags are false here, whereas saveSettings passes true for both.
            languageService.applyLanguage(
                language,
                false,
                false,
            )
            p.eventRepository.post(EventBusEvent.ScanEvent.ScanStopped)
        } catch (e: Exception) {
            // The retry task is built anew, so a retry re-reads the form's current selection.
            throw RetryException(e, changeLanguage(p))
        }
    }

    private fun saveSettings(
        p: LanguageMode.SettingsMode,
    ): GuardedTask = GuardedTask {
        try {
            val request = form.toRequest()
            p.settingsRepository.updateLanguage(request)

            languageService.applyLanguage(
                form.selectedLanguage.value,
                true,
                true,
            )

            // Navigation home is queued only after saving and applying both succeed. A failure in
            // either step skips it.
            p.navigationService.navigate(NavigationTask.ExecuteTask { _, router ->
                router.navigateHome()
            })
        } catch (e: Exception) {
            throw RetryException(e, saveSettings(p))
        }
    }
    // endregion
}
