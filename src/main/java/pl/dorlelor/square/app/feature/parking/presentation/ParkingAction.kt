/*
 * Lists the one-off UI actions the parking screen can request: show an announcement, show a
 * location dialog, ask for location permission, or dismiss what is shown.
 */
package pl.dorlelor.square.app.feature.parking.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementScreen

sealed class ParkingAction : CommonMarker {
    data class ShowAnnouncement(val presentation: AnnouncementScreen) : ParkingAction()
    data class ShowLocationDialog(val model: DialogPresentation) : ParkingAction()
    data class ShowLocationPermissionRequest(val action: GuardedTask) : ParkingAction()
    object Dismiss : ParkingAction()
}
