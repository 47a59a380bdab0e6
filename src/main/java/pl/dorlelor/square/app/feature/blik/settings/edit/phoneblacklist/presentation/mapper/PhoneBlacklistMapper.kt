/*
 * Builds the presentation model for the blocked-numbers edit screen and turns the list of blocked
 * numbers into list rows. createScreenModel assembles three sections: an info header, a numbers
 * section and a confirm section. The numbers section's input shows the form's phone field, and its
 * add button sends EditAction.AddPhones. The confirm section's primary button sends
 * EditAction.Submit. mapPhoneNumbers passes the numbers to a shared PhoneListMapper that gives
 * each number its remove actions, and it takes the header and empty-state rows from the same form
 * object held as bridge. Every label is read through the phoneBlacklist() chain declared below the
 * class, which forwards to BlikTranslations.blockedNumbers.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.presentation.mapper

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.feature.blik.common.phonelist.PhoneListMapper
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.EditAction
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.presentation.form.PhoneBlacklistForm
import pl.dorlelor.square.app.feature.blik.settings.phoneblacklist.PhoneBlacklistScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.test.BlikBlockedPhoneKeys
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.base.TrailingContent
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations.BlikTranslations
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * bridge is the only source of form state here: validator, domainState, header, row and
 * createEntryRow are all read from it when a method runs, not when the mapper is built.
 */
class PhoneBlacklistMapper(
    private val bridge: PhoneBlacklistForm,
) {

    /**
     * Created once per mapper and reused by every mapPhoneNumbers call. Both function references
     * build actions that carry EditAction.RemovePhone for the same number, so the text row and the
     * warning badge remove the same entry.
     */
    private val phoneListMapper: PhoneListMapper = PhoneListMapper(
        PhoneItemRowMapper::toRow,
        PhoneItemWarningMapper::toWarningItem,
    )

    /**
     * onClick is the EditAction.Submit object itself, so the screen sends a fixed action rather
     * than running a callback.
     */
    private fun createButtonSection() = PhoneBlacklistScreen.ConfirmSection(
        Button(
            style = Button.ButtonStyle.primary(),
            label = BlikTranslations.phoneBlacklist().confirmSection().submitLabel(),
            onClick = EditAction.Submit,
        ),
    )

    /**
     * Uses only fixed translation texts and no form state, so repeated calls give equal content.
     */
    private fun createHeaderSection() = PhoneBlacklistScreen.InfoSection(
        header = ButtonHeader(
            title = BlikTranslations.phoneBlacklist().infoSection().title(),
        ),
        description = SecondaryTextRow(
            text = BlikTranslations.phoneBlacklist().infoSection().description(),
        ),
    )

    /**
     * The input shows the text model obtained from the phone field's validator. The add button's
     * id is EditAction.AddPhones, and its label is wrapped by AccessibilityProvider.fromText as
     * its content description. domainState is passed through unchanged from the form.
     */
    private fun createInputSection() = PhoneBlacklistScreen.NumbersSection(
        header = ButtonHeader(
            title = BlikTranslations.phoneBlacklist().numbersSection().title(),
        ),
        input = InputWithIconButton(
            value = bridge.validator.phoneInput().getOrCreateTextBehaviour(),
            button = AwesomeIconModel(
                icon = EditAction.AddPhones,
                label = AccessibilityProvider.fromText(BlikTranslations.phoneBlacklist().numbersSection().addButtonLabel()),
                badge = RichText.Icon.Glyph.of("f2b9"),
            ),
        ),
        domainState = bridge.domainState,
    )

    /**
     * Each call builds new section objects. The private overload at the end of the file maps these
     * names onto infoSection, numbersSection and buttons.
     */
    fun createScreenModel(): PhoneBlacklistScreen = PhoneBlacklistScreen(
        headerSection = createHeaderSection(),
        numbersSection = createInputSection(),
        confirmSection = createButtonSection(),
    )

    /**
     * createEntryRow receives an Int and builds the header row. additionalRows sits inside a
     * lambda, so bridge.header and bridge.row are read only when the shared mapper asks for the
     * empty state. Each row's test tag comes from its index through BlikBlockedPhoneKeys.
     */
    fun mapPhoneNumbers(phoneNumbers: List<TransferRequestSource>): List<StateProvider> =
        phoneListMapper.mapPhones(
            items = phoneNumbers,
            createEntryRow = bridge::createEntryRow,
            additionalRows = { listOf(bridge.header, bridge.row) },
            createIndexText = IndexTextMapper::toText
        )

    private object PhoneItemWarningMapper {
        // A trailing badge with the WARNING indicator whose tap sends RemovePhone for this item.
        fun toWarningItem(listItem: TransferRequestSource) = TrailingContent.BadgeContent(
            action = EditAction.RemovePhone(listItem),
            icon = ImageSource.Glyph.of("f2ed"),
            indicatorType = TrailingContent.BadgeContent.IndicatorType.WARNING,
        )
    }


    private object PhoneItemRowMapper {
        /**
         * A text action labelled with the list-item delete text; like the badge, it sends
         * RemovePhone for this item.
         */
        fun toRow(listItem: TransferRequestSource) = TextAction(
            label = BlikTranslations.phoneBlacklist().numbersSection().removeLabel(),
            action = EditAction.RemovePhone(listItem),
        )
    }

    private object IndexTextMapper {
        /**
         * Maps a row index to its test key; the index comes from PhoneListMapper.
         */
        fun toText(index: Int) = BlikBlockedPhoneKeys.keyFor(index)
    }

}

// The mapper's calls in the form written above; each hands on to the declaration under its own names.

/** The blocked numbers' texts (blik.blocked_numbers) under the chain the mapper reads them by. */
private fun BlikTranslations.phoneBlacklist() = PhoneBlacklistTexts

/**
 * Maps the nested call chain the mapper uses onto the flat blockedNumbers translation groups.
 */
private object PhoneBlacklistTexts {
    /**
     * A getter, so blockedNumbers is read again on every access instead of being captured once
     * when the object is created.
     */
    private val texts get() = BlikTranslations.blockedNumbers
    /**
     * Returns the same object, so submitLabel is reached through confirmSection().
     */
    fun confirmSection() = this
    fun submitLabel() = texts.buttonsSection.confirm
    fun infoSection() = InfoTexts
    fun numbersSection() = NumbersTexts

    object InfoTexts {
        fun title() = texts.infoSection.header
        fun description() = texts.infoSection.description
    }

    object NumbersTexts {
        fun title() = texts.phonesSection.header
        /**
         * The add button's accessibility text comes from inputOpenReceiverAccessibility.
         */
        fun addButtonLabel() = texts.phonesSection.inputOpenReceiverAccessibility
        fun removeLabel() = texts.phonesSection.listItemDelete
    }
}

/** The phone field's bridge, whose model the input row shows. */
private fun FormFieldValidator.phoneInput() = bridge

/**
 * Renames value and button to the widget's input and iconButton parameters.
 */
private fun InputWithIconButton(value: TextInputModel, button: AwesomeIconModel) = InputWithIconButton(input = value, iconButton = button)

/** The add button: the action it sends, its accessibility label and its glyph. */
private fun AwesomeIconModel(icon: Placeholder, label: AccessibilityProvider, badge: RichText.Segment.Badge) =
    AwesomeIconModel(id = icon, awesomeIcon = badge, contentDescriptor = label)

/**
 * Maps headerSection, numbersSection and confirmSection onto the screen's infoSection,
 * numbersSection and buttons.
 */
private fun PhoneBlacklistScreen(
    headerSection: PhoneBlacklistScreen.InfoSection,
    numbersSection: PhoneBlacklistScreen.NumbersSection,
    confirmSection: PhoneBlacklistScreen.ConfirmSection,
) = PhoneBlacklistScreen(infoSection = headerSection, numbersSection = numbersSection, buttons = confirmSection)

/**
 * The numbers as rows under the counter row the form builds; with no numbers, the form's own header and row stand
 * instead. Every row is a list item.
 */
private fun PhoneListMapper.mapPhones(
    items: List<TransferRequestSource>,
    createEntryRow: (Int) -> Any,
    additionalRows: () -> List<Any>,
    createIndexText: (Int) -> String,
): List<StateProvider> =
    mapPhones(input = items, headerFactory = createEntryRow, emptyState = { additionalRows() }, itemTestTagFactory = createIndexText)
        .map { it as StateProvider }
