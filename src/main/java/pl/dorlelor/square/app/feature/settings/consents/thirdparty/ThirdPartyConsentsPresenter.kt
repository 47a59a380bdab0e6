/*
 * Drives the third-party consents screen by supplying its title text, a task that loads and maps
 * the consent history, and a switch that turns a consent action into a details state. Loading runs
 * inside a GuardedTask: the repository's history goes through ConsentHistoryMapper. Details
 * creation goes through the AppComponent factory, which builds the AIS or CAF dependencies from
 * the action's details.
 */
package pl.dorlelor.square.app.feature.settings.consents.thirdparty

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.consent.repository.ConsentRepository
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.interaction.ConsentDetailsAction
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.mapper.ConsentHistoryMapper
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class ThirdPartyConsentsPresenter(
    private val consentRepository: ConsentRepository,
    private val dateTimeProvider: DateTimeProvider,
    private val userPresentationFactory: AppComponent,
) : BasePresentation(), ThirdPartyConsentsDependencies {

    override fun getTexts() = texts
    private val texts = Translations.SettingsTranslations.thirdPartyConsents.screenTitle

    // A new task is built on every access
    override fun getNavigation()
        = GuardedTask {
            // Only OUTSIDE history is requested. The bound reference is evaluated inside the task
            // body, so a new mapper is built with the shared DateTimeProvider each time that body
            // runs.
            consentRepository
                .getConsentHistory(GetHistoryResponse.ConsentHistoryType.OUTSIDE)
                .let(ConsentHistoryMapper(dateTimeProvider)::map)
        }

    override fun createPresenter(entity: Placeholder): ThirdPartyConsentState = when (entity) {
        is ConsentDetailsAction.ShowAisConsentDetails -> ThirdPartyConsentState.AisState(userPresentationFactory.createThirdPartyConsentDetails(entity.details))
        is ConsentDetailsAction.ShowCafConsentDetails -> ThirdPartyConsentState.CafState(userPresentationFactory.createThirdPartyDetailsCaf(entity.details))
        else -> handleUnhandledInteraction(entity) { ThirdPartyConsentState.EmptyState }
    }
}
