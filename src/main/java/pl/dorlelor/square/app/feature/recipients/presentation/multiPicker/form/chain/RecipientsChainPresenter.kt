/*
 * Builds the sections of the multi-picker's recipient list from one search box. Two search lists
 * read the same text input: one filters the bridge's recipient items and the other its phone
 * items. Each pushes its result into its own shared flow. Once a scope arrives, the latest values
 * of both flows are combined. When both results are empty, the sections are cleared and a no-match
 * header is shown. Otherwise the header is cleared and the mapper rebuilds each section.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import pl.dorlelor.square.app.common.domain.writeState
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.StringDistance
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.bridge.MultiPickerBridge
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.bridge.RecipientRowState
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper.RecipientItemMapper
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.recipient.RecipientPickerTranslations

internal class RecipientsChainPresenter(
    textInputModel: TextInputModel,
    scopeProvider: ChangeNotifier,
    customComparators: StringDistance,
    private val bridge: MultiPickerBridge,
) {

    private val recipientItemMapper = RecipientItemMapper(customComparators)

    /**
     * With replay 0 and one extra buffer slot that drops the oldest value, tryEmit never suspends.
     * A list emitted while no collector is active is not kept.
     */
    private val recipientItemsFlow =
        MutableSharedFlow<List<RecipientRowState>>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    private val phoneItemsFlow =
        MutableSharedFlow<List<RecipientRowState>>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    /**
     * Both search lists are wired to the same textInputModel, so one query filters the two item
     * sets at once.
     */
    init {
        scopeProvider.addOnChangeListener(::attach)

        RecipientSearchList(
            scopeProvider = scopeProvider,
            textInputModel = textInputModel,
            definedRecipients = bridge.recipientItems,
            onSearchChanged = { recipientItemsFlow.tryEmit(it) },
        )

        RecipientSearchList(
            scopeProvider = scopeProvider,
            textInputModel = textInputModel,
            definedRecipients = bridge.phoneItems,
            onSearchChanged = { phoneItemsFlow.tryEmit(it) },
        )
    }

    /**
     * combine waits until each flow has emitted at least once. After that, a new result from
     * either search rebuilds all the sections from the latest pair.
     */
    private fun attach(scope: CoroutineScope) {
        combine(
            flow = phoneItemsFlow,
            flow2 = recipientItemsFlow,
        ) { phoneItems, recipientItems ->
            if (phoneItems.isEmpty() && recipientItems.isEmpty()) {
                // All three sections are set to null, so the no-match header is the only row
                // shown.
                bridge.filterPhoneFlow writeState null
                bridge.removedPhoneFlow writeState null
                bridge.initialPhoneFlow writeState null

                // The header is bold, with a medium top margin and a small bottom margin. Both
                // divider flags are off.
                bridge.pendingPhoneFlow writeState TaggedFlagRow(
                    label = Translations.Catalog.phoneSection().title(),
                    isBold = true,
                    spacing = ListItemSpacing(
                        false,
                        false,
                        top = ListItemSpacing.Margin.MarginMedium(),
                        bottom = ListItemSpacing.Margin.MarginSmall(),
                    ),
                )
            } else {
                // The header is cleared before the sections are written, so it never shows next to
                // results.
                bridge.pendingPhoneFlow writeState null

                // filterPhoneFlow gets the shared section built from the recipient results.
                // removedPhoneFlow gets the section built from the phone results.
                bridge.filterPhoneFlow writeState recipientItemMapper.buildSharedSection(recipientItems = recipientItems)
                bridge.removedPhoneFlow writeState recipientItemMapper.buildRecipientSection(recipients = phoneItems)
                // The own-phone row is built from bridge.initialSelection, not from the search. It
                // may be null.
                bridge.initialPhoneFlow writeState recipientItemMapper.buildOwnPhoneItem(selection = bridge.initialSelection)
            }
        }.launchIn(scope)
    }
}

/** The shared (popular recipients) section under the argument name the presenter passes. */
private fun RecipientItemMapper.buildSharedSection(recipientItems: List<RecipientRowState>) =
    buildSharedSection(recipients = recipientItems)

/** The user's own phone row under the argument name the presenter passes. */
private fun RecipientItemMapper.buildOwnPhoneItem(selection: RecipientRowState?) = buildOwnPhoneItem(recipient = selection)

/** Divider visibility and the top and bottom margins, under the argument names the header row passes. */
private fun ListItemSpacing(topVisible: Boolean, bottomVisible: Boolean, top: ListItemSpacing.Margin, bottom: ListItemSpacing.Margin) =
    ListItemSpacing(topVisible, bottomVisible, topMargin = top, bottomMargin = bottom)

/** The row shown when the search matches no recipient: its text and its one flag, under the names the presenter passes. */
private fun TaggedFlagRow(label: RichText, isBold: Boolean, spacing: ListItemSpacing) =
    TaggedFlagRow(description = label, flag = isBold, spacing = spacing)

/** The recipient picker's texts, whose no-match text heads the empty phone section. */
private fun PickedPhoneWarnings.phoneSection() = Translations.RecipientTranslations.picker()

/** The empty search's text: filter_result_no_recipients. */
private fun RecipientPickerTranslations.title() = filterResultNoRecipients
