/*
 * Builders for the insurance detail widgets, so the mappers pass only labels, values and actions.
 * It builds accordion info boxes, bordered text items with an optional action, stateful option
 * items, a header with trailing status and multi-title rows. Every createRow overload produces a
 * MultiTitleRow; they differ only in which arguments fill caption, title, title2 and description.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.details

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations.InsuranceTranslations

internal object InsuranceRowFactory {
    /**
     * Always uses the info icon and puts [body] into the box's hidden text.
     */
    fun createExpandableText(
        title: RichText,
        body: RichText
    ) = AccordionInfoBoxModel(
        icon = ImageSource.IconImage(Icon.BasicIcon.INFO),
        title = title,
        hiddenText = body
    )

    /**
     * A null proposal gives an item with no action.
     */
    fun createTextItem(
        text : RichText,
        proposal : TextAction?
    ) = BorderedTextItem(
        icon = IconStyle.BrandIcon(
            text = text,
        ),
        action = proposal,
    )
    /**
     * The action becomes the primary one with no secondary, and the icon argument receives
     * title.text().
     */
    fun createOptionItem(title : RichText,action : InsuranceDetailsAction) = StatefulListItem(
        primary = action,
        secondary = null,
        text = title,
        icon = title.text()
    )

    /**
     * The header text takes the holder-name translation's text as its test tag, and the status
     * bullet is the trailing text.
     */
    fun createHeader(
        title: String,
        status: RichText
    ) = ButtonHeader(
        title = TextNodeFactory.createPlainText(
            text = title,
            testTag = InsuranceTranslations.details().holderName().text()
        ),
        trailingText = status
    )

    /**
     * In this overload the text argument fills the row's description.
     */
    fun createRow(
        caption : RichText,
        title : RichText,
        text: RichText? = null,
        subtitle : RichText? = null
    ) = MultiTitleRow(
        caption = caption,
        title = title,
        description = text,
        subtitle = subtitle
    )

    /**
     * The same row for callers that name the label `title` and the value `description`.
     */
    fun createRow(
        title: RichText,
        description: RichText,
    ) = createRow(caption = title, title = description)

    /**
     * The product row: the funds beside the name ([headerValue]) and the account number under it
     * ([descriptionValue]).
     */
    @JvmName("createProductRow")
    fun createRow(
        title: RichText,
        headerValue: RichText?,
        description: RichText,
        descriptionValue: RichText?,
    ) = MultiTitleRow(caption = title, title = description, title2 = headerValue, description = descriptionValue)
}
