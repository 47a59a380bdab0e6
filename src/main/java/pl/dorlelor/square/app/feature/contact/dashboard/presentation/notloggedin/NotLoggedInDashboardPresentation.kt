/*
 * Drives the contact dashboard before login, where the quick actions depend on what the data task
 * finds. The task fetches the count and the mobile profile status together. With no profile, it
 * installs BasicDashboardInteractionHandler. Otherwise it looks up start info by the profile login
 * and installs NavigatingDashboardInteractionHandler with the returned segment. createQuickActions
 * works only after that task has run once, so callers must run dashboardData's function first.
 */
package pl.dorlelor.square.app.feature.contact.dashboard.presentation.notloggedin

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.ContactDashboardPresenter
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardMapper
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardTabs
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction.BasicDashboardInteractionHandler
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction.NavigatingDashboardInteractionHandler
import pl.dorlelor.square.app.feature.contact.dashboard.repository.DashboardCountDataSource
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.start.repository.StartRemoteSource
import pl.dorlelor.square.lib.translations.Translations

class NotLoggedInDashboardPresentation(
    appVersion: String,
    private val presentationFactory: AppPresentationFactory,
    private val navigationService: PendingNavigation,
    private val fastContactInfoSkeletonRepository: DashboardCountDataSource,
    private val mobileProfileRepository: MobileProfileDataSource,
    private val eventRepository: EventBus,
    private val startRepository: StartRemoteSource
) : ContactDashboardPresenter(
    presentationFactory,
    presentationFactory,
    appVersion
) {
    /**
     * Written only inside the dashboardData task, and each run overwrites it, so it reflects the
     * profile state seen by the latest run.
     */
    private lateinit var _contactDashboardInteractionHandler: DashboardTabs

    override fun createQuickActions(): DashboardTabs {
        // Raises IllegalStateException with a readable message instead of letting the lateinit
        // read fail on its own.
        if (!::_contactDashboardInteractionHandler.isInitialized) {
            throw IllegalStateException("Interaction handler not initialized.")
        }
        return _contactDashboardInteractionHandler
    }
    override val dashboardData: GuardedTask get() {
        return GuardedTask(
            function = {

                coroutineScope {

                    // Both async blocks start before either is awaited, so the two fetches run
                    // concurrently. coroutineScope returns only when both finish, and a failure in
                    // one cancels the other and propagates.
                    val fastContactInfo = async {
                        fastContactInfoSkeletonRepository.fetchCount()
                    }

                    val mobileProfile = async {
                        mobileProfileRepository.getStatus()
                    }

                    // Without a mobile profile only the basic contact options are offered
                    (mobileProfile.await()?.let {
                        // A non-null profile passes through unchanged, while null falls through to
                        // the run block.
                        it
                    } ?: run {
                        _contactDashboardInteractionHandler = BasicDashboardInteractionHandler(
                            presentationFactory = presentationFactory,
                        )
                        // Returning from coroutineScope ends the whole task here with the
                        // before-login and before-registration subtitles, so start info is never
                        // fetched when there is no profile.
                        return@coroutineScope DashboardMapper(
                            Translations.ContactTranslations.dashboard.quickActionsSection.callAction.subtitleBeforeLogin,
                            Translations.ContactTranslations.dashboard.quickActionsSection.cardBlockingAction.subtitleBeforeRegistration).map(
                            fastContactInfo.await(),
                        )
                    }).let {
                        // If fetchInfo throws, the handler is not reassigned, which leaves the
                        // previous run's handler or none at all. A null result gives a null
                        // segment.
                        startRepository.fetchInfo(
                            login = it.login
                        ).let { startUserInfo ->
                            _contactDashboardInteractionHandler = NavigatingDashboardInteractionHandler(
                                presentationFactory = presentationFactory,
                                navigationService = navigationService,
                                userSegment = startUserInfo?.segment,
                                eventRepository = eventRepository
                            )

                            // Unlike the no-profile path, the card blocking entry here uses its
                            // plain title rather than the before-registration subtitle.
                            DashboardMapper(
                                Translations.ContactTranslations.dashboard.quickActionsSection.callAction.subtitleBeforeLogin,
                                Translations.ContactTranslations.dashboard.quickActionsSection.cardBlockingAction.title)
                                .map(
                                fastContactInfo.await(),
                            )
                        }
                    }
                }
            }
        )
    }
}
