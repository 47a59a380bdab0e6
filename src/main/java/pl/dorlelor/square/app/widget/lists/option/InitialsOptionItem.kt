package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/**
 * Like CheckboxOptionItem, except the middle PairEntry slot holds an optional TextAction instead
 * of an image.
 */
class InitialsOptionItem(
    labels: MultiTextItem,
    initials: InitialsBadgeModel,
    textAction: TextAction?
) : ListEntry.PairEntry(
    initials,
    textAction,
    labels
), ErrorStateList

/**
 * The item under the argument names the card blocking info passes: the labels as content, the badge
 * as outerBadge, the action as secondaryContent. (The parameters stand in another order than the
 * constructor's, so the two don't clash.)
 */
fun InitialsOptionItem(outerBadge: InitialsBadgeModel, content: MultiTextItem, secondaryContent: TextAction?) =
    InitialsOptionItem(content, outerBadge, secondaryContent)
