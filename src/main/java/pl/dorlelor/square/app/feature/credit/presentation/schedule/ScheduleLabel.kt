/*
 * Defines the labels that schedule buttons carry; the presenter turns Unspecified into opening the
 * PDF.
 */
package pl.dorlelor.square.app.feature.credit.presentation.schedule

import pl.dorlelor.square.app.action.ActionItem

sealed class ScheduleLabel : ActionItem {

    object Unspecified : ScheduleLabel()
}
