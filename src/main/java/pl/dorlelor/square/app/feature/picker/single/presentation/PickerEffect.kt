/*
 * Closed set of effects that SinglePicker returns for picker interactions: Idle when nothing is to
 * happen, a zone popup with a confirm task, an announcement, a dialog sheet, or a task to run.
 */
package pl.dorlelor.square.app.feature.picker.single.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementScreen
import pl.dorlelor.square.app.feature.parking.presentation.zone.details.ZoneDetailsView

sealed class PickerEffect : CommonMarker {

    /**
     * Returned in Back mode, after the location permission turns out granted, and by the fallback
     * for unmatched states.
     */
    object Idle : PickerEffect()

    /**
     * @param popupModel Model shown in the popup.
     * @param confirmAction [GuardedTask] run when the popup is confirmed.
     */
    class ShowPopup(val popupModel: ZoneDetailsView, val confirmAction: GuardedTask) : PickerEffect()

    /**
     * Returned when the location permission request comes back not granted.
     */
    class ShowAnnouncement(val presentation: AnnouncementScreen) : PickerEffect()

    class ShowSheet(val model: DialogPresentation) : PickerEffect()

    class RunAction(val action: GuardedTask) : PickerEffect()
}
