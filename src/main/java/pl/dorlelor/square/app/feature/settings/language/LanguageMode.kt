/*
 * Chooses how a confirmed language change is carried out. SettingsMode supplies a settings
 * repository and pending navigation. EventMode supplies an event bus. LanguagePresenter switches
 * on the subtype to pick the matching task.
 */
package pl.dorlelor.square.app.feature.settings.language

import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.feature.language.repository.LanguageRepository
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository

sealed class LanguageMode {

    class SettingsMode(
        val settingsRepository: SettingsRepository,
        val navigationService: PendingNavigation,
    ) : LanguageMode()

    class EventMode(
        val eventRepository: EventBus,
        private val languageRepository: LanguageRepository,
    ) : LanguageMode()
}
