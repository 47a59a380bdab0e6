/*
 * Holds a MultiTextItem of labels with an initials badge, an optional button action and a
 * StateHolder of any type as input.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class LabelsInitialsListItem(
    val labels: MultiTextItem,
    val initials: InitialsBadgeModel,
    val button: TextAction?,
    val input: StateHolder<*>,
) : ErrorStateList
