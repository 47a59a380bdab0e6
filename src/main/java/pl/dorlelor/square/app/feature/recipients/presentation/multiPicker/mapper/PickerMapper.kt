/*
 * Builds the multi-recipient picker's screen model from the bridge's recipient lists, the
 * recipients state and the selection mode. map() chooses between an empty-state announcement and a
 * warning banner. It then puts the header, the recipient lists and the confirm button into one
 * layout. Building the recipients section also writes the built rows into the bridge's flows, so
 * the bridge and the screen share them, and each map() call replaces what they held. The
 * companion's count helpers turn a mode and an optional list of picked entries into the title's
 * count text.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper

import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.feature.StringDistance
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementContent
import pl.dorlelor.square.app.feature.recipients.RecipientsState
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PickerContent
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PickerEvent
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.bridge.MultiPickerBridge
import pl.dorlelor.square.app.feature.recipients.presentation.picker.RecipientPickerMapper
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.input.InputItem
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Reads the bridge's lists on each map() call, so the result reflects them only as they are at
 * that moment.
 */
internal class PickerMapper(
    private val bridge: MultiPickerBridge,
    private val pickerSkeleton: RecipientsState,
    private val entryModel: ModeParams,
    customComparators: StringDistance,
) {

    /**
     * Number of listed rows, phone items and recipient items together, at which the search input
     * appears.
     */
    private val maxInlineCount = 5

    /**
     * Sorts and builds the rows for both recipient sections and the own-phone row.
     */
    private val recipientMapper = RecipientItemMapper(customComparators)

    /**
     * Only a state that is not enabled sets one of the two values. With no recipients and no
     * popular recipients it sets the empty-state announcement; otherwise it sets the multi-state
     * banner, which the header gets as its warning. An enabled state leaves both null. The
     * selections holder always starts empty.
     */
    fun map(): PickerContent {
        // The cast gives the var a nullable type, so it stays null when no branch sets it.
        var list = null as BorderedTextItem?
        var emptyState = null as AnnouncementContent?

        if (!pickerSkeleton.isEnabled) {
            if (pickerSkeleton.recipients.isEmpty() && pickerSkeleton.popularRecipients.isEmpty()) {
                emptyState = RecipientPickerMapper.createSingleState()
            } else {
                list = RecipientPickerMapper.createMultiState()
            }
        }

        return PickerContent(
            listSection = buildListSection(
                recipientsList = list
            ),
            emptyState = emptyState,
            listSelections = FlowFactory.createEmptyHolder(),
        )
    }

    private fun buildListSection(
        recipientsList: BorderedTextItem?,
    ) = PickerContent.Layout(
        inputSection = buildInputSection(recipientsList),
        recipients = buildRecipientsSection(),
        actionSection = buildActionSection(),
    )

    /**
     * Example: 3 phone items and 2 recipient items make 5, which reaches maxInlineCount, so an
     * input row is built on the bridge's text behaviour; 4 in all leaves it null. The title row
     * carries the mode's info text as an icon, and blacklist mode has no title row.
     */
    private fun buildInputSection(
        recipientsList: BorderedTextItem?,
    ) = run {
        // The search input is only shown once enough recipients are listed
        val inlineInput = if (bridge.phoneItems.size + bridge.recipientItems.size >= maxInlineCount) {
            InputItem(
                inputState = bridge.inputState.getOrCreateTextBehaviour(),
            )
        } else {
            null
        }
        PickerContent.Layout.HeaderSection(
            inlineInput = inlineInput,
            warn = recipientsList,
            title = when (entryModel.mode) {
                is PhoneSelection.ReceiptSharePicker -> BorderedTextItem(
                    iconStyle = IconStyle.BrandIcon(Translations.RecipientTranslations.picker().receiptShare().icon()),
                )

                is PhoneSelection.TransferRequestPicker -> BorderedTextItem(
                    iconStyle = IconStyle.BrandIcon(Translations.RecipientTranslations.picker().transferRequest().icon()),
                )

                is PhoneSelection.PhoneBlacklist -> null
            },
        )
    }


    /**
     * The popular section takes bridge.recipientItems and the all-recipients section takes
     * bridge.phoneItems; each is null when its list is empty. The own-phone row is null when the
     * bridge has no initial selection.
     */
    private fun buildRecipientsSection() = recipientMapper.run {
        val list = buildSharedSection(
            recipients = bridge.recipientItems,
        )

        val rec = buildRecipientSection(
            recipients = bridge.phoneItems,
        )

        val myself = buildOwnPhoneItem(
            recipient = bridge.initialSelection,
        )

        // emptyInfo is fixed from the lists as they are now. noSearchResultsInfo follows
        // pendingPhoneFlow and is false until that flow holds a row.
        PickerContent.Layout.RecipientsInfo(
            emptyInfo = FlowFactory.createReadOnlyValue(bridge.recipientItems.isEmpty() && bridge.phoneItems.isEmpty()),
            recentRecipients = bridge.filterPhoneFlow,
            allRecipients = bridge.removedPhoneFlow,
            myself = bridge.initialPhoneFlow,
            noSearchResultsInfo = FlowFactory.createStateFromFlow(bridge.pendingPhoneFlow.flow.map { it != null }, false),
        ).apply {
            // The layout's fields are the bridge's own flows, so these writes land in the bridge
            // and any other reader of those flows sees the new rows.
            recentRecipients.value = list
            allRecipients.value = rec
            bridge.initialPhoneFlow.value = myself
            // With both lists empty, a row goes into pendingPhoneFlow, which turns
            // noSearchResultsInfo true.
            if (bridge.recipientItems.isEmpty() && bridge.phoneItems.isEmpty()) {
                bridge.pendingPhoneFlow.value = TaggedFlagRow(
                    text = Translations.RecipientTranslations.emptyState().message(),
                )
            }
        }
    }

    private fun buildActionSection(): PickerContent.Layout.ButtonsSection {
        // The when has no else and covers the three modes, so a new mode needs its own label here.
        val buttonResolver = when (entryModel.mode) {
            is PhoneSelection.PhoneBlacklist -> Translations.RecipientTranslations.picker().blacklist().button()
            is PhoneSelection.ReceiptSharePicker -> Translations.RecipientTranslations.picker().receiptShare().button()
            is PhoneSelection.TransferRequestPicker -> Translations.RecipientTranslations.picker().transferRequest().button()
        }
        val button = Button(
            style = Button.ButtonStyle.defaultStyle(),
            text = buttonResolver,
            event = PickerEvent.ConfirmEvent.CONFIRM,
        )
        return PickerContent.Layout.ButtonsSection(
            confirmButton = button,
        )
    }

    companion object {
        /**
         * Drops every entry that is PhoneSelection.PhoneEntry.Own; receipt-share counts go through
         * it.
         */
        private fun withoutBlocked(
            list: List<PhoneSelection.PhoneEntry>,
        ) = list.filterNot {
            it is PhoneSelection.PhoneEntry.Own
        }

        /**
         * Keeps the receiver's entries that equal no entry of list; each entry is checked against
         * the whole list.
         */
        private fun List<PhoneSelection.PhoneEntry>.excluding(
            list: List<PhoneSelection.PhoneEntry>,
        ) = filterNot {
            list.contains(it)
        }

        private fun countText(
            size: Int,
        ) = Translations.CountTranslations.counts().plural().text(size.toString())

        /**
         * Example: size 3 with limit 10 gives "3/10", and with no limit just "3"; the text then
         * goes through the slash fraction translation.
         */
        private fun formatCount(
            size: Int,
            limit: Int? = null,
        ) = run {
            val format = if (limit != null) "$size/$limit" else size.toString()
            Translations.CountTranslations.countFractions().slash().text(format)
        }

        /**
         * Blacklist counts picked entries that are not already in the mode's items, and gives 0
         * with no list. Transfer request counts the list, or the mode's items when there is no
         * list, against the per-package limit. Receipt share does the same after withoutBlocked.
         * Example: receipt share with list [Own, a, b] and limit 5 gives "2/5"; blacklist with
         * list [a, b, c] and items [b] gives 2.
         */
        fun countFor(
            list: List<PhoneSelection.PhoneEntry>? = null,
            params: ModeParams,
        ) = when (val mode = params.mode) {
            is PhoneSelection.PhoneBlacklist -> countText(
                size = list?.excluding(mode.items)?.size ?: 0,
            )

            is PhoneSelection.TransferRequestPicker -> formatCount(
                size = list?.size ?: mode.items.size,
                limit = mode.maxContactLimitPerPackage,
            )

            is PhoneSelection.ReceiptSharePicker -> formatCount(
                size = list?.let { withoutBlocked(it) }?.size ?: withoutBlocked(mode.items).size,
                limit = mode.maxContactLimitPerPackage,
            )
        }

        /** The screen title before anything is picked: the count of the mode's own items (countFor with no list). */
        fun createInitialModel(params: ModeParams) = countFor(params = params)

        /** The screen title for the picked entries, as the title binder reads it (countFor). */
        fun titleFor(
            selectedPhones: List<PhoneSelection.PhoneEntry>?,
            modeParams: ModeParams,
        ) = countFor(list = selectedPhones, params = modeParams)
    }
}

// The multi picker's mode texts (recipient.multi_picker) under the names this mapper reads them by from the picker's
// texts: the info banner's text as the icon row and the confirm label as the button.
private fun pl.dorlelor.square.lib.translations.recipient.RecipientPickerTranslations.receiptShare() = object {
    // A getter, so the texts are looked up on each call rather than held.
    private val texts get() = Translations.RecipientTranslations.recipientMultiPicker.receiptShare
    fun icon() = texts.infotip
    fun button() = texts.confirm
}

private fun pl.dorlelor.square.lib.translations.recipient.RecipientPickerTranslations.transferRequest() = object {
    private val texts get() = Translations.RecipientTranslations.recipientMultiPicker.transferRequest
    fun icon() = texts.infotip
    fun button() = texts.confirm
}

private fun pl.dorlelor.square.lib.translations.recipient.RecipientPickerTranslations.blacklist() = object {
    fun button() = Translations.RecipientTranslations.recipientMultiPicker.phoneBlackList.confirm
}

/** The confirm event (PickerEvent's only one), under the constant name this mapper gives its button. */
private val PickerEvent.ConfirmEvent.CONFIRM: PickerEvent get() = PickerEvent.ConfirmEvent

/** The picker mapper (a Java class with one INSTANCE), read as the object this mapper calls. */
private val RecipientPickerMapper: RecipientPickerMapper
    get() = pl.dorlelor.square.app.feature.recipients.presentation.picker.RecipientPickerMapper.INSTANCE

/** The search row under the argument name this mapper passes: the input's model. */
private fun InputItem(inputState: pl.dorlelor.square.app.widget.TextInputModel) = InputItem(inputModel = inputState)

/** The row that stands for both empty lists: its text, under the argument name this mapper passes. */
private fun TaggedFlagRow(text: pl.dorlelor.square.app.widget.RichText) = TaggedFlagRow(description = text)

/** The empty picker's message: the picker's text for a list with no recipients to show (filter_result_no_recipients). */
private fun Translations.RecipientTranslations.emptyState() = object {
    fun message() = picker().filterResultNoRecipients
}
