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

/**
 * Internal, so only this module builds these insurance rows.
 */
internal object InsuranceRowFactory {
    /**
     * Info accordion with the basic info icon and default appearance.
     */
    fun createExpandableText(
        title: RichText,
        expandableText: RichText
    ) = AccordionInfoBoxModel(
        icon = ImageSource.IconImage(Icon.BasicIcon.INFO),
        title = title,
        expandableText = expandableText,
        appearance = null
    )

    /**
     * A null proposal leaves the bordered item without an action.
     */
    fun createTextItem(
        text : RichText,
        proposal : TextAction?
    ) = BorderedTextItem(
        icon = IconStyle.BrandIcon(
            icon = text,
        ),
        action = proposal,
    )
    fun createOptionItem(value : RichText,interaction : InsuranceDetailsAction) = StatefulListItem(
        primary = interaction,
        secondary = null,
        text = value,
        icon = value.text()
    )

    /**
     * Puts the status bullet beside the styled insurance name.
     */
    fun createHeader(
        title: String,
        status: RichText
    ) = ButtonHeader(
        title = TextNodeFactory.createPlainText(
            text = title,
            style = InsuranceTranslations.details().headerStyle().text()
        ),
        trailingContent = status
    )

    /**
     * `text` becomes the row's description; the optional parts stay null when omitted.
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
}
