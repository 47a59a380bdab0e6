package pl.dorlelor.square.app.feature.notification

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createMappedState
import pl.dorlelor.square.app.common.domain.createStateFromMutable
import pl.dorlelor.square.app.common.eventbus.ConnectedEvent
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.notifications.NotificationMenuItem
import pl.dorlelor.square.app.feature.notifications.NotificationsScreen
import pl.dorlelor.square.app.feature.notifications.domain.MobileCounter
import pl.dorlelor.square.app.feature.notifications.domain.PushSkeleton
import pl.dorlelor.square.app.feature.notifications.repository.NotificationPushSettingsRemoteSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.notifications.screen

/**
 * Presenter for the notifications screen, with an operations tab and an information tab, each
 * carrying a badge.
 */
class NotificationBadgesPresenter(
    private val presentationFactory: ValueSupplier<AppComponent>,
    private val notificationsRepository: NotificationPushSettingsRemoteSource,
    private val eventBroadcast: SupplierUseCase<Flow<Any>>,
    private val presentationRefresher: RefreshListener,
    private val notificationId: String?
) : BasePresentation(), NotificationsScreen, ActionPresentation {
    /**
     * On when the mobile counter's operationsCount is above zero; zero or a negative count leaves
     * it off.
     */
    private val firstBadge = MutableStateFlow(false)
    /**
     * On when informationCount is above zero, with the same rule as firstBadge.
     */
    private val secondBadge = MutableStateFlow(false)

    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)

        // Badges are reloaded on every connection event
        eventBroadcast.get()
            .filter { it is ConnectedEvent }
            .onEach { loadBadges() }
            .launchIn(scope)
    }

    /**
     * Any failure is logged and swallowed, so a failed refresh does not end the ConnectedEvent
     * collection started in onStack.
     */
    private suspend fun loadBadges() {
        try {
            val skeleton = notificationsRepository.clearPushSettings()
            firstBadge.update { skeleton.mobileCounter.operationsCount > 0 }
            secondBadge.update { skeleton.mobileCounter.informationCount > 0 }
        } catch (ex: Throwable) {
            SquareLogger.info(ex, "Cannot refresh notification badges")
        }
    }

    override fun getToolbar(): RichText = Translations.NotificationsTranslations.screen().toolbarTitle()

    /**
     * Reads the push settings once and sets both badges before the tabs are built, so the tabs
     * start with the current counts.
     */
    override fun getState(): GuardedTask = GuardedTask {
        val skeleton: PushSkeleton = notificationsRepository.clearPushSettings()
        val operations: PermittedOperations = skeleton.permittedOperations
        firstBadge.value = skeleton.mobileCounter.operationsCount > 0
        secondBadge.value = skeleton.mobileCounter.informationCount > 0

        TabSelection(
            tabs = listOf(
                NotificationMenuItem.OperationsItem(
                    presentation = (presentationFactory.get() as AppComponent)
                        .createNotificationOperations(
                            notificationId = notificationId,
                            token = skeleton.method,
                            operations = operations
                        ),
                    showNotification = firstBadge.createMappedState { if (it) 1 else 0 }
                ),
                NotificationMenuItem.InformationItem(
                    presentation = (presentationFactory.get() as AppComponent)
                        .createNotificationInformation(operations),
                    showNotification = secondBadge.createMappedState { if (it) 1 else 0 }
                )
            )
        )
    }

    override fun getDomainResult(): StateHolder<*> = presentationRefresher.getDomainResult()
}

// The two tabs' unread counts under the names this presenter reads them by.
private val MobileCounter.operationsCount: Int get() = operations

private val MobileCounter.informationCount: Int get() = information

/** The notifications screen's toolbar title: the bundle's top-level title. */
private fun pl.dorlelor.square.lib.translations.notifications.NotificationsTranslations.toolbarTitle() = title
