/*
 * Declares the events the single picker raises: going back, and a toolbar configuration that
 * carries the permission observer, the announcement screen and the holder of the right top-bar
 * button's content.
 */
package pl.dorlelor.square.app.feature.picker.single.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementScreen
import pl.dorlelor.square.app.widget.Placeholder

sealed class PickerEvent {
    object Back : PickerEvent()
    class ToolbarConfig(
        val permissionService: AppPermissionObserver,
        val announcementPresentation: AnnouncementScreen,
        val rightTopBarButton: StateHolder<Placeholder?>
    ) : PickerEvent() {
        /**
         * The factory only renames: coreIcon becomes rightTopBarButton, while the other two
         * arguments pass through unchanged and in order.
         */
        companion object {
            /** The config under the name the parking picker hands its right top-bar button by. */
            operator fun invoke(
                permissionService: AppPermissionObserver,
                announcementPresentation: AnnouncementScreen,
                coreIcon: StateHolder<Placeholder?>,
            ) = ToolbarConfig(permissionService, announcementPresentation, rightTopBarButton = coreIcon)
        }
    }
}
