package pl.dorlelor.square.app.widget.lists.header

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.EmptyStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.app.widget.lists.row.TaggedTextRow

class ImageHeader(
    val image: ImageSource,
    title: RichText,
    subtitle: RichText,
    val testTag: String = title.text,
    state: ListItemSpacing? = null,
) :EmptyStateList {

    /**
     * Falls back to presetNoDividerLarge, not to the EmptyStateList default the other headers use.
     */
    override val spacing = state ?: ListItemSpacing.presetNoDividerLarge()

    /**
     * Both rows share testTag, which defaults to the title's plain text.
     */
    val titleRow = TaggedTextRow(title, testTag = testTag)

    val subtitleRow = TaggedFlagRow(subtitle, testTag = testTag)

    /**
     * The constructor in the form the Java mappers call: Kotlin's default-argument form, whose mask
     * marks the arguments left to their defaults (8 testTag, 16 state); the last argument is unused.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(image: ImageSource, title: RichText, subtitle: RichText, testTag: String?, state: ListItemSpacing?, mask: Int, marker: Any?) :
        this(image, title, subtitle, if (mask and 8 != 0) title.text else requireNotNull(testTag), if (mask and 16 != 0) null else state)
}
