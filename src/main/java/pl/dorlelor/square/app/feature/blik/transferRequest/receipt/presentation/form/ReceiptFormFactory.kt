/*
 * Builds the phone form row for the transfer-request receipt screen. PhoneListMapper turns a
 * TransferRequestSource into a BackgroundedItem whose foreground is an InitialsOptionItem.
 * wrapForm then replaces that foreground with a LabelsInitialsListItem bound to the caller's
 * StateHolder. The mapper gets its text action and badge from buildAction and buildImage, and both
 * carry TransferRequestAction.SelectItem for the same source. The two public builders differ only
 * in the extra arguments they pass to the mapper.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.form

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.feature.blik.common.phonelist.PhoneListMapper
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestAction
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.BackgroundedItem
import pl.dorlelor.square.app.widget.lists.option.InitialsListItem
import pl.dorlelor.square.app.widget.lists.option.InitialsOptionItem
import pl.dorlelor.square.app.widget.lists.option.LabelsInitialsListItem
import pl.dorlelor.square.lib.translations.Translations

internal object ReceiptFormFactory {

    /**
     * Holds only function references to this object's builders, which keep no state, so one shared
     * mapper instance serves every call.
     */
    private val phoneListBuilder = PhoneListMapper(
        ::buildAction,
        ::buildImage
    )

    private fun wrapForm(item: BackgroundedItem, inputModel: StateHolder<*>): BackgroundedItem {
        // Unchecked cast: a foreground of any other type throws ClassCastException, and the
        // file-level LabelsInitialsListItem helper then casts item, first and second in the same
        // way.
        val entry = item.foregroundItem as InitialsOptionItem
        val form = LabelsInitialsListItem(entry.item, entry.first, entry.second, inputModel)
        // Only the foreground changes; background and overlay pass through unchanged.
        return BackgroundedItem(
            form,
            item.background,
            item.backgroundOverlay
        )
    }

    fun buildDefaultForm(input: TransferRequestSource, inputModel: StateHolder<*>): BackgroundedItem {
        val innerContent = phoneListBuilder.mapPhoneWithContacts(input)
        return wrapForm(innerContent, inputModel)
    }

    fun buildOwnPhoneForm(input: TransferRequestSource, inputModel: StateHolder<*>): BackgroundedItem {
        // Same as buildDefaultForm, except that the mapper also receives the own-phone translation
        // key and the phone's name.
        val innerContent = phoneListBuilder.mapPhoneWithContacts(input, "blik.receipt_share.own_phone", input.phone.name)
        return wrapForm(innerContent, inputModel)
    }

    private fun buildAction(phoneNumber: TransferRequestSource): TextAction {
        val textAction = TextAction<TransferRequestAction>(
            Translations.Blik.receiptShare().form().phoneItem().actionLabel(),
            action = TransferRequestAction.SelectItem(phoneNumber))
        return textAction
    }

    private fun buildImage(phoneNumber: TransferRequestSource): BackgroundedItem.BadgeContent {
        // Carries the same SelectItem action as buildAction, plus a glyph chosen by code and a
        // WARNING indicator.
        return BackgroundedItem.BadgeContent(
            TransferRequestAction.SelectItem(phoneNumber),
            ImageSource.FontAwesomeImage.fromCode("f2ed"),
            BackgroundedItem.BadgeContent.IndicatorType.WARNING
        )
    }

}

// The phone row's parts (PhoneListMapper's InitialsOptionItem: labels, badge, action) in the form
// this factory reads them, and the action typed by what it carries.

private fun LabelsInitialsListItem(item: StateProvider, first: Any?, second: Any?, input: StateHolder<*>) =
    LabelsInitialsListItem(labels = item as MultiTextItem, initials = first as InitialsBadgeModel, button = second as TextAction?, input = input)

/**
 * Forwards positional arguments to the named-argument constructor and binds the action type to a
 * Placeholder subtype.
 */
private fun <T : Placeholder> TextAction(text: RichText, action: T) = TextAction(text = text, action = action)
