package pl.dorlelor.square.app.feature.notification.information

import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.notification.NotificationHistoryMapper
import pl.dorlelor.square.app.feature.notification.NotificationPresenterFactory
import pl.dorlelor.square.app.feature.notifications.NotificationHistoryUseCaseProvider
import pl.dorlelor.square.app.feature.notifications.domain.NotificationHistoryRequest
import pl.dorlelor.square.app.feature.notifications.information.NotificationInformation
import pl.dorlelor.square.app.feature.notifications.information.NotificationInformationScreen
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.notifications.headerTitle
import pl.dorlelor.square.lib.translations.notifications.informationTab
import pl.dorlelor.square.lib.translations.notifications.rowTitle
import pl.dorlelor.square.lib.translations.notifications.screen

class NotificationInformationPresenter(
    private val presentationFactory: AppComponent,
    private val getNotificationsHistoryUseCaseFactory: NotificationHistoryUseCaseProvider,
    private val permissionService: AppPermissionObserver,
    private val permittedOperations: PermittedOperations
) : BasePresentation(), NotificationInformationScreen {

    /**
     * Maps each InformationAction to a screen. Any other entity goes to
     * handleUnhandledInteraction, with Dismissed as the fallback result.
     */
    override fun createScreen(entity: Placeholder): NotificationInformation =
        when (entity) {
            is InformationAction.OpenMobileInfo -> NotificationInformation.WithBanner(
                presentation = presentationFactory.createMobileInfoPresentation(entity.meta.accountName)
            )
            is InformationAction.Dismiss -> NotificationInformation.Empty

            is InformationAction.OpenRedirect -> NotificationInformation.WithPresentation(
                presentation = presentationFactory.createExternalServicePresentation(
                    model = ExternalServicePresentationModel(
                        url = entity.redirectUrl
                    )
                )
            )

            else -> entity.handleUnhandledInteraction { NotificationInformation.Dismissed }
        }

    /**
     * Builds the information tab from the notification history of the INFO group.
     */
    override fun getData(): GuardedTask = GuardedTask {
        val useCase =
            getNotificationsHistoryUseCaseFactory.createUseCase(NotificationHistoryRequest.Group.INFO)

        // The header and flag row in preProcess are listed before the loaded items. postProcess
        // maps the response to accordion items, passing null as the second argument.
        val items = UseCaseList.createWithContent(
            useCase = useCase,
            preProcess = ItemList(
                items = listOf(
                    ButtonHeader(
                        Translations.NotificationsTranslations.screen().informationTab().headerTitle()
                    ),
                    TaggedFlagRow(
                        Translations.NotificationsTranslations.screen().informationTab().rowTitle()
                    )
                )
            ),
            postProcess = { response -> NotificationHistoryMapper.toAccordionItems(response, null) }
        )

        // The permission is requested on every state build, and the result becomes the
        // isPushEnabled flag for the screen.
        val isPushEnabled = permissionService.requestPermission(AppPermission.NOTIFICATION)

        NotificationPresenterFactory.createInformationNotifications(
            items = items,
            isPushEnabled = isPushEnabled,
            permittedOperations = permittedOperations
        )
    }
}

/**
 * The information list in this presenter's argument names: the permission result is the enabled flag (the Java-declared
 * AppPermissionObserver hands the Boolean of requestPermission back untyped).
 */
private fun NotificationPresenterFactory.createInformationNotifications(
    items: EmptyStateSection,
    isPushEnabled: Any?,
    permittedOperations: PermittedOperations,
) = createInformationNotifications(
    infoNotifications = items,
    enabled = isPushEnabled == true,
    permittedOperations = permittedOperations,
)
