/*
 * Closed set of dashboard actions, each carrying at most one payload. The payloads are a guarded
 * task, a header model, a phone number, coordinates, an announcement screen, a dialog model or a
 * snackbar model, and two idle signals carry none. Because the class is sealed, a when over it can
 * be exhaustive without an else branch.
 */
package pl.dorlelor.square.app.feature.atms.dashboard.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementScreen
import pl.dorlelor.square.app.feature.communication.CommunicationText
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.widget.SnackbarModel

sealed class DashboardAction : CommonMarker {
    class RegionAction(val region: GuardedTask) : DashboardAction()
    class ModelAction(val model: DashboardState.HeaderState) : DashboardAction()
    /**
     * The number is kept private and exposed only through CommunicationText.getText, so consumers
     * treat it as plain text.
     */
    class CallAction(phoneNumber: String) : DashboardAction(), CommunicationText {

        private val text: String = phoneNumber

        override fun getText(): String = text
    }

    class TaskAction(val task: GuardedTask) : DashboardAction()

    /**
     * The idle signals hold no data, so a single shared object each is enough and can be matched
     * by identity.
     */
    object MapIdleAction : DashboardAction()
    object ListIdleAction : DashboardAction()

    class CoordinatesAction(val coordinates: LocationCoordinates) : DashboardAction()

    class PresentationAction(val presentation: AnnouncementScreen) : DashboardAction()
    class ModelStateAction(val model: DialogPresentation) : DashboardAction()
    class WidgetAction(val model: SnackbarModel) : DashboardAction()
}
