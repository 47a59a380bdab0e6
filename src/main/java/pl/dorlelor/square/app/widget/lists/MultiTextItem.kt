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

    /**
     * The constructor in the form the Java mappers call: Kotlin's default-argument form, whose mask marks
     * the arguments left to their defaults (bit n for parameter n: 256 the test tag, from the caption or title, 512
     * the spacing); the last argument is unused.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        caption: RichText?,
        title: RichText?,
        title2: RichText?,
        description: RichText?,
        description2: RichText?,
        description3: RichText?,
        status: RichText?,
        tag: RichText?,
        testTag: String?,
        spacing: ListItemSpacing?,
        mask: Int,
        marker: Any?,
    ) : this(
        if (mask and 1 != 0) null else caption,
        if (mask and 2 != 0) null else title,
        if (mask and 4 != 0) null else title2,
        if (mask and 8 != 0) null else description,
        if (mask and 16 != 0) null else description2,
        if (mask and 32 != 0) null else description3,
        if (mask and 64 != 0) null else status,
        if (mask and 128 != 0) null else tag,
        if (mask and 256 != 0) requireNotNull((if (mask and 1 != 0) null else caption)?.testTag ?: (if (mask and 2 != 0) null else title)?.testTag) {
            "testTag is missing"
        } else requireNotNull(testTag),
        if (mask and 512 != 0) ListItemSpacing.presetMarginNone() else requireNotNull(spacing),
    )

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
