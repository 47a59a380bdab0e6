/*
 * Describes a titled section of untyped label/value lists, highlighted and collapsible unless told
 * otherwise, with an optional bordered info tip.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class ExpandableSectionItem(
    val id: Placeholder = Placeholder.empty,
    val isHighlighted: Boolean = true,
    val isCollapsible: Boolean = true,
    val title: RichText,
    val labelValueLists: List<Any>,
    val scanInfotip: BorderedTextItem? = null,
) : ErrorStateList
