/*
 * Builds the two option sections, transfer request and receipt split, from the BLIK translation
 * bundle. Each builder reads its texts through the private extensions at the end, which give the
 * bundle getters (getReceiptShare, getTransferRequest, title, description, action) the names the
 * builders call. Each builder pairs those texts with a service icon and the matching OptionAction,
 * so a pick can be mapped back to a screen. create is the entry point, and it builds new section
 * objects on every call.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.options

import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.blik.TransferRequestOptionsTranslations

object OptionSectionsProvider {
    /**
     * Receipt-split section: a RECEIPT_SPLIT icon header, a description row and an action item
     * carrying ReceiptAction.
     */
    private fun buildReceiptSection(): OptionSectionList.OptionSection {
        // Every text below comes from this object, through transferRequestOptions() and the
        // section helper receiptSplit().
        val strings = Translations.BlikTranslations
        // Named image and button arguments resolve to the local IconContentHeader overload at the
        // end of the file, not to the constructor.
        val header = IconContentHeader(
            image = ImageSource.IconImage(Icon.ServiceIcon.RECEIPT_SPLIT),
            button = ButtonHeader(strings.transferRequestOptions().receiptSplit().header())
        )
        val information = SecondaryTextRow(strings.transferRequestOptions().receiptSplit().description())
        // The second positional argument is null, and description is always null because
        // subtitle() returns null for any RichText.
        val action = StatefulListItem(
            OptionAction.ReceiptAction,
            null,
            strings.transferRequestOptions().receiptSplit().action(),
            description = strings.transferRequestOptions().receiptSplit().action().subtitle(),
            // Without a caption the item takes no test tag of its own: the title's.
            testTag = strings.transferRequestOptions().receiptSplit().action().testTag,
        )

        return OptionSectionList.OptionSection(header, information, action)
    }

    /**
     * Transfer-request section: a TRANSFER_REQUEST icon header, a description row and an action
     * item carrying RequestAction.
     */
    private fun buildRequestSection(): OptionSectionList.OptionSection {
        // Same bundle as the receipt section; the section helper here is transferRequest().
        val strings = Translations.BlikTranslations
        val header = IconContentHeader(
            image = ImageSource.IconImage(Icon.ServiceIcon.TRANSFER_REQUEST),
            button = ButtonHeader(strings.transferRequestOptions().transferRequest().header())
        )
        val information = SecondaryTextRow(strings.transferRequestOptions().transferRequest().description())
        val action = StatefulListItem(
            OptionAction.RequestAction,
            null,
            strings.transferRequestOptions().transferRequest().action(),
            description = strings.transferRequestOptions().transferRequest().action().subtitle(),
            // Without a caption the item takes no test tag of its own: the title's.
            testTag = strings.transferRequestOptions().transferRequest().action().testTag,
        )

        return OptionSectionList.OptionSection(header, information, action)
    }

    /**
     * List order is display order: the request section comes first and the receipt section second,
     * and OptionSectionList keeps that order.
     */
    fun create(): OptionSectionList {
        return OptionSectionList(listOf(
            buildRequestSection(),
            buildReceiptSection()
        ))
    }
}

// The sections' texts (blik.transfer_request_options) and header in the form this provider reads them.

private fun TransferRequestOptionsTranslations.receiptSplit() = getReceiptShare()

/**
 * Gives getTransferRequest the name the request builder calls; receiptSplit above does the same
 * for getReceiptShare.
 */
private fun TransferRequestOptionsTranslations.transferRequest() = getTransferRequest()

/**
 * The bundle's title becomes the ButtonHeader text of the receipt section.
 */
private fun TransferRequestOptionsTranslations.ReceiptShareTranslations.header() = title

/**
 * The bundle's description fills the SecondaryTextRow under the receipt header.
 */
private fun TransferRequestOptionsTranslations.ReceiptShareTranslations.description() = description

/**
 * The receipt section's action is a RichText, so the builder reads both subtitle() and testTag
 * from it.
 */
private fun TransferRequestOptionsTranslations.ReceiptShareTranslations.action() = action

/**
 * The bundle's title becomes the ButtonHeader text of the request section.
 */
private fun TransferRequestOptionsTranslations.TransferRequestTranslations.header() = title

/**
 * The bundle's description fills the SecondaryTextRow under the request header.
 */
private fun TransferRequestOptionsTranslations.TransferRequestTranslations.description() = description

/**
 * The request section's action is a RichText, so the builder reads both subtitle() and testTag
 * from it.
 */
private fun TransferRequestOptionsTranslations.TransferRequestTranslations.action() = action

/** The bundle gives the option actions no subtitle, so the action rows show none. */
@Suppress("UnusedReceiverParameter")
private fun RichText.subtitle(): RichText? = null

/**
 * Passes image and button on as the constructor's icon and content arguments.
 */
private fun IconContentHeader(image: ImageSource, button: ButtonHeader) = IconContentHeader(icon = image, content = button)
