package pl.dorlelor.square.app.widget.lists

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * testTag comes from caption, else title; if neither gives one and none is passed, construction
 * throws IllegalArgumentException.
 */
open class MultiTextItem(
    caption: RichText? = null,
    title: RichText? = null,
    title2: RichText? = null,
    description: RichText? = null,
    description2: RichText? = null,
    description3: RichText? = null,
    status: RichText? = null,
    tag: RichText? = null,
    val testTag: String = requireNotNull(caption?.testTag ?: title?.testTag) { "testTag is missing" },
    override val spacing: ListItemSpacing = ListItemSpacing.presetMarginNone(),
) : StateProvider {

    /**
     * The item under the argument names the repayment options pass: header as the title, the value
     * (the amount) as the second title line, subText as the description; tag is the test tag.
     */
    constructor(
        caption: RichText?,
        header: RichText,
        value: RichText?,
        subText: RichText?,
        tag: String,
    ) : this(caption = caption, title = header, title2 = value, description = subText, testTag = tag)

    /**
     * The item under the argument names the card blocking info passes: label as the caption,
     * content as the title, hint (the label's own text) as the test tag.
     */
    constructor(label: RichText, content: RichText, hint: String) : this(caption = label, title = content, testTag = hint)

    // Each text is retagged under testTag: with testTag "row", caption becomes "row.caption" and
    // title "row.title". Null texts stay null.
    val caption: RichText? = caption?.withTestTag("$testTag.caption")
    val title: RichText? = title?.withTestTag("$testTag.title")
    val title2: RichText? = title2?.withTestTag("$testTag.title2")
    val description: RichText? = description?.withTestTag("$testTag.description")
    val description2: RichText? = description2?.withTestTag("$testTag.description2")
    val description3: RichText? = description3?.withTestTag("$testTag.description3")
    val status: RichText? = status?.withTestTag("$testTag.status")
    val tag: RichText? = tag?.withTestTag("$testTag.tag")

}
