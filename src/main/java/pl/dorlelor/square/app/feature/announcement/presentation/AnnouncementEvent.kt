/*
 * Lists the announcement screen outcomes: location granted, dismissed, or closed.
 */
package pl.dorlelor.square.app.feature.announcement.presentation

import pl.dorlelor.square.app.common.CommonMarker

sealed class AnnouncementEvent : CommonMarker {

    object LocationGranted : AnnouncementEvent()

    object Dismissed : AnnouncementEvent()

    object Closed : AnnouncementEvent()

}
