/*
 * Models a list row that pairs an icon and an optional action with a text block and records
 * whether the row is checked.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/**
 * The title, the optional title2 and the testTag go into one MultiTextItem with no caption, while
 * checked defaults to true and the private id to a fresh placeholder.
 */
class CheckableIconOption(
    private val id: IdentifiablePlaceholder = IdentifiablePlaceholder.newId(),
    val checked: Boolean = true,
    icon: ImageSource,
    action: TextAction?,
    title: RichText,
    title2: RichText? = null,
    testTag: String,
) : ListEntry.PairEntry(
    icon,
    action,
    MultiTextItem(caption = null, title = title, title2 = title2, testTag = testTag),
),
    ErrorStateList
