/*
 * Holds an option row's labels and initials badge under an identifier, which falls back to
 * IdentifiablePlaceholder.defaultId() when none is passed.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class LabelledInitialsOptionItem(
    val id: IdentifiablePlaceholder = IdentifiablePlaceholder.defaultId(),
    val labels: MultiTextItem,
    val initials: InitialsBadgeModel,
): ErrorStateList
