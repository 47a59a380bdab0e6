/*
 * Builds a list option as a PairEntry of initials badge, image and labels, and adds a toggle
 * switch exposed as checkbox.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/**
 * Only checkbox is kept as a property here. The other arguments go to PairEntry in the order
 * initials, image, labels.
 */
class CheckboxOptionItem(
    val checkbox: ToggleSwitchItem,
    labels: MultiTextItem,
    initials: InitialsBadgeModel,
    image: ImageSource?
) : ListEntry.PairEntry(
    initials,
    image,
    labels
), ErrorStateList
