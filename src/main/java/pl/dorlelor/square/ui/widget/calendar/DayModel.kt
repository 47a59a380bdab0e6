/*
 * Holds one calendar day's display state: its date, enabled, marked and selected flags, an
 * optional range position and an optional test tag.
 */
package pl.dorlelor.square.ui.widget.calendar

import kotlinx.datetime.LocalDate

data class DayModel(val date: LocalDate,
                    val isEnabled: Boolean,
                    val isMarked: Boolean,
                    val isSelected: Boolean,
                    val rangePosition: DayRangePosition?,
                    val testTag: String?)
