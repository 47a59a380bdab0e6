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
