package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ContentStateList.ContentStateListDefaults
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class ListRowLabelsModel(
    label: RichText?,
    title: RichText,
    caption: RichText? = null,
    value: RichText? = null,
    prefix: RichText? = null,
    postfix: RichText? = null,
    highlight: RichText? = null,
    testTag: String = label?.text ?: title.text,
    spacing: ListItemSpacing? = null
) : MultiTextItem(
    label,
    title,
    caption,
    value,
    prefix,
    postfix,
    highlight,
    testTag = testTag
),
    ContentStateList {
    /**
     * This runs after the MultiTextItem constructor, so the fields the superclass sets are already
     * in place when the default is resolved.
     */
    override val spacing: ListItemSpacing = spacing ?: ContentStateListDefaults.getState(this)

}
