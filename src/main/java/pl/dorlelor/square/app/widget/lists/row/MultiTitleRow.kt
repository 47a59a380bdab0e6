package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Row with a required title; the other texts are optional.
 */
class MultiTitleRow(
    caption: RichText?,
    title: RichText,
    title2: RichText? = null,
    subtitle: RichText? = null,
    description: RichText? = null,
    val accessory: ClickableMessageModel? = null,
    val testTag: String = caption?.testTag ?: throw IllegalArgumentException("testTag is missing"),
    override val spacing: ListItemSpacing = ListItemSpacing.presetNoDividerLarge(),
) : ContentStateList {

    /**
     * Suffixes keep child tags apart: testTag "offer" yields "offer.caption", "offer.title" and so
     * on. Without an explicit testTag, a null caption throws IllegalArgumentException.
     */
    val caption: RichText? = caption?.withTestTag("$testTag.caption")
    val title: RichText = title.withTestTag("$testTag.title")
    val title2: RichText? = title2?.withTestTag("$testTag.title2")
    val subtitle: RichText? = subtitle?.withTestTag("$testTag.subtitle")
    val description: RichText? = description?.withTestTag("$testTag.description")

    /**
     * Wraps plain strings as plain text. It never passes testTag, so caption must be non-null or
     * construction throws.
     */
    constructor(
        caption: RichText?,
        title: String,
        title2: String? = null,
        subtitle: String? = null,
        description: String? = null,
        accessory: ClickableMessageModel? = null,
    ) : this(
        caption,
        TextNodeFactory.createPlainText(title),
        title2?.let { TextNodeFactory.createPlainText(it) },
        subtitle?.let { TextNodeFactory.createPlainText(it) },
        description?.let { TextNodeFactory.createPlainText(it) },
        accessory,
    )

    /**
     * The same row under the argument names the feature mappers pass. They name the label and its
     * value: label, rowTitle or multiLabel is the caption, and value, rowValue,
     * multiTitle, titleFill or text the title - with a value, a `title` argument is the row's label too
     * (the caption above it). titleText and mainTitle are the title; value2 and rowValue2 the
     * second title; subtitleText, subTitle and subtitleStart the subtitle; description2 the description.
     */
    constructor(
        caption: RichText? = null,
        title: RichText? = null,
        title2: RichText? = null,
        subtitle: RichText? = null,
        description: RichText? = null,
        accessory: ClickableMessageModel? = null,
        testTag: String? = null,
        spacing: ListItemSpacing = ListItemSpacing.presetNoDividerLarge(),
        label: RichText? = null,
        value: RichText? = null,
        rowTitle: RichText? = null,
        rowValue: RichText? = null,
        rowValue2: RichText? = null,
        multiLabel: RichText? = null,
        multiTitle: RichText? = null,
        value2: RichText? = null,
        titleText: RichText? = null,
        mainTitle: RichText? = null,
        subtitleText: RichText? = null,
        subTitle: RichText? = null,
        subtitleStart: RichText? = null,
        description2: RichText? = null,
        titleFill: RichText? = null,
        text: RichText? = null,
    ) : this(
        rowCaption(caption ?: label ?: rowTitle ?: multiLabel, title, value ?: rowValue ?: multiTitle ?: titleFill ?: text),
        // A row given its second title alone (a third party consent's header: the entity) shows it as its title.
        requireNotNull(value ?: rowValue ?: multiTitle ?: titleFill ?: text ?: title ?: titleText ?: mainTitle ?: title2),
        (title2 ?: value2 ?: rowValue2).takeIf { (value ?: rowValue ?: multiTitle ?: titleFill ?: text ?: title ?: titleText ?: mainTitle) != null },
        subtitle ?: subtitleText ?: subTitle ?: subtitleStart,
        description ?: description2,
        accessory,
        testTag ?: (rowCaption(caption ?: label ?: rowTitle ?: multiLabel, title, value ?: rowValue ?: multiTitle ?: titleFill ?: text)
            ?: title ?: titleText ?: mainTitle)?.testTag ?: throw IllegalArgumentException("testTag is missing"),
        spacing,
    )
}

/** The caption of a row built from a label and a value: with a value, a given title is the label. */
private fun rowCaption(caption: RichText?, title: RichText?, value: RichText?): RichText? =
    caption ?: title.takeIf { value != null }

/** The row under the argument names the mobile payments card rows pass: the translated label and the value at its end. */
fun MultiTitleRow(titleKey: RichText, endLabel: RichText) = MultiTitleRow(caption = titleKey, title = endLabel)

/** [MultiTitleRow] with a plain value at the label's end. */
fun MultiTitleRow(titleKey: RichText, endLabel: String) = MultiTitleRow(caption = titleKey, title = endLabel)
