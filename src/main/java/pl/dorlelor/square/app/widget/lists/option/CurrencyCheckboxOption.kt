/*
 * Models a currency row with an image, an optional button, a text block and an enabled flag. The
 * secondary constructor derives the image from a Currency and assembles the text block from
 * separate texts.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.CurrencyIconMapper
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

/**
 * The primary constructor takes an already built image and text block, with no defaults.
 */
class CurrencyCheckboxOption(
    val id: IdentifiablePlaceholder,
    val image: ImageSource,
    val button: TextAction?,
    val labelsModel: MultiTextItem,
    val enabled: Boolean,
) : ErrorStateList {
    /**
     * The image comes from CurrencyIconMapper for the given currency, and description fills the
     * description3 slot. Passing only currency, button, title and testTag gives a fresh id, a text
     * block without caption, title2 or description, and enabled set to true.
     */
    constructor(
        id: IdentifiablePlaceholder = IdentifiablePlaceholder.newId(),
        currency: Currency,
        button: TextAction?,
        title: RichText,
        caption: RichText? = null,
        title2: RichText? = null,
        description: RichText? = null,
        enabled: Boolean = true,
        testTag: String,
    ) : this(
        id = id,
        image = CurrencyIconMapper.toIconModel(currency),
        button = button,
        labelsModel = MultiTextItem(
            title = title,
            caption = caption,
            title2 = title2,
            description3 = description,
            testTag = testTag
        ),
        enabled = enabled,
    )
}
