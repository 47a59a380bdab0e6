/*
 * Drives the announcement screen. At construction it builds the translated header and the content.
 * createAdapter turns button actions into events. onStack watches the location permission and
 * emits LocationGranted on the event bus when the permission is granted later. The state exposed
 * as the footer comes from the bus's event flow, so each emitted event reaches it.
 */
package pl.dorlelor.square.app.feature.announcement.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.apppermissions.PermissionStatus
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

class AnnouncementPresenter(
    private val permissionService: AppPermissionObserver
) : BasePresentation(), AnnouncementScreen {

    private val events = EventBus()
    /**
     * Derived from the bus's events flow.
     */
    private val state = FlowFactory.createFromFlow(events.events)

    private val title = Translations.TranslationsInstance.strings().announcement().header()
    /**
     * The action button carries CloseButtonAction and the go-back button carries MapButtonAction,
     * which createAdapter maps to Closed and LocationGranted.
     */
    private val content = AnnouncementContent(
        icon = ImageSource.IconImage(
            icon = Icon.ServiceIcon.MAP_L
        ),
        title = Translations.TranslationsInstance.strings().announcement().title(),
        subtitle = Translations.TranslationsInstance.strings().announcement().subtitle(),
        actionButton = Button(
            style = Button.ButtonStyle.secondaryInverted(),
            label = Translations.TranslationsInstance.strings().announcement().actionButtonLabel(),
            action = AnnouncementEntity.CloseButtonAction
        ),
        goBackButton = Button(
            style = Button.ButtonStyle.primaryInverted(),
            label = Translations.TranslationsInstance.strings().announcement().goBackButtonLabel(),
            action = AnnouncementEntity.MapButtonAction
        )
    )

    /**
     * The permission collection is launched in the given scope, so it runs only until that scope
     * is cancelled.
     */
    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)
        // drop(1) skips the status seen on opening; only a later GRANTED passes.
        permissionService.observeAllStates(AppPermission.LOCATION)
            .drop(1)
            .filter { it == PermissionStatus.GRANTED }
            .onEach {
                // Example: if the flow gives DENIED on opening and then GRANTED, DENIED, GRANTED,
                // the first value is dropped and LocationGranted is emitted twice.
                events.emit(AnnouncementEvent.LocationGranted)
            }
            .launchIn(scope)
    }

    /**
     * The two announcement actions map directly. Any other placeholder goes to
     * handleUnhandledInteraction, with Dismissed supplied by the lambda as the fallback event.
     */
    override fun createAdapter(entity: Placeholder): AnnouncementEvent
        = when (entity) {
            is AnnouncementEntity.CloseButtonAction -> AnnouncementEvent.Closed
            is AnnouncementEntity.MapButtonAction -> AnnouncementEvent.LocationGranted
            else -> InteractionUtils.handleUnhandledInteraction(
                placeholder = entity
            ) { AnnouncementEvent.Dismissed }
        }

    /**
     * The header is the title text, the router is the content, and the footer is the state flow
     * fed by the event bus.
     */
    override fun getHeader() = header
    private val header = title
    override fun getRouter() = router
    private val router = content
    override fun getFooter() = footer
    private val footer = state

}
