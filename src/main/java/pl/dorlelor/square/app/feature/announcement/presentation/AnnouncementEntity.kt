/*
 * Defines the two button actions that the announcement screen attaches to its buttons.
 */
package pl.dorlelor.square.app.feature.announcement.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class AnnouncementEntity : ActionItem {

    object MapButtonAction : AnnouncementEntity()

    object CloseButtonAction : AnnouncementEntity()

}
