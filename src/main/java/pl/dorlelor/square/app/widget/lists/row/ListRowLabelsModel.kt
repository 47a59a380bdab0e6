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

    /**
     * The row under the names the login history mapper passes: left (the device) as the title, rightInline (the
     * address) beside it as the second title line, sublabels (platform and agent) as the value under them,
     * rightBelow (the time) after it, rightBottom (the result bullet) as the highlight; accessibilityText is the
     * test tag. The row draws no icon.
     */
    companion object {
        @Suppress("UNUSED_PARAMETER")
        operator fun invoke(
            icon: Nothing?,
            left: RichText,
            sublabels: RichText?,
            rightInline: RichText?,
            rightBelow: RichText?,
            rightBottom: RichText?,
            accessibilityText: String,
            spacing: ListItemSpacing?,
        ) = ListRowLabelsModel(
            label = null,
            title = left,
            caption = rightInline,
            value = sublabels,
            postfix = rightBelow,
            highlight = rightBottom,
            testTag = accessibilityText,
            spacing = spacing,
        )
    }

}
