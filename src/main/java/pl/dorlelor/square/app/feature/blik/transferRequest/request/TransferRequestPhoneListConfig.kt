/*
 * Configures the actions each recipient row gets: a delete button labelled from the
 * transfer_common translations and a right-swipe badge with a warning background. Both carry
 * TransferRequestAction.SelectItem for the row's source, so either gesture emits the same action.
 * The request presenter's row chain uses this mapper through mapPhones.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.request

import pl.dorlelor.square.app.feature.blik.common.phonelist.PhoneListMapper
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestAction
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.BackgroundedItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.blik.TransferCommonTranslations

/**
 * A single shared instance whose two factories run once per row source.
 */
object TransferRequestPhoneListConfig : PhoneListMapper(
    deleteButtonFactory = { source ->
        TextAction(
            value = Translations.BlikTranslations.transferRequestForm().recipientList().entry().actionLabel(),
            actionId = TransferRequestAction.SelectItem(source),
        )
    },
    onRightSwipeGestureFactory = { source ->
        BadgeContent(
            anchorId = TransferRequestAction.SelectItem(source),
            img = ImageSource.FontAwesomeImage.fromGlyph("f2ed"),
            indicator = BackgroundedItem.BadgeContent.IndicatorType.WARNING
        )
    },
)

// The row's texts, glyph and badge in the form this config builds them.

/** A recipient row's delete action: the transfer_common recipients list item's button_delete ("Usuń"). */
private fun Translations.BlikTranslations.transferRequestForm() = transferCommon

private fun TransferCommonTranslations.recipientList() = getRecipientsList()

private fun TransferCommonTranslations.RecipientsListTranslations.entry() = getItem()

/**
 * The text shown on each row's delete button.
 */
private fun TransferCommonTranslations.RecipientsListTranslations.ItemTranslations.actionLabel() = buttonDelete

private fun TextAction(value: RichText, actionId: Placeholder) = TextAction(text = value, action = actionId)

/**
 * Builds a Font Awesome image from the glyph code string exactly as given.
 */
private fun ImageSource.FontAwesomeImage.Companion.fromGlyph(code: String) = fromCode(code)

/**
 * Builds the badge with the given action as its id, so a swipe raises the same action as the row's
 * delete button, along with the given image and background indicator.
 */
private fun BadgeContent(anchorId: Placeholder, img: ImageSource, indicator: BackgroundedItem.BadgeContent.IndicatorType) =
    BackgroundedItem.BadgeContent(id = anchorId, image = img, backgroundIndicator = indicator)
