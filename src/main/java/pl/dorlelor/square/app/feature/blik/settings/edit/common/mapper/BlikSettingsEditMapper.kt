/*
 * Builds the screen models for editing three BLIK settings: incoming requests, payment
 * confirmation and the related account. Each public map function pairs one section, built from the
 * bridge it is given, with the same confirm and cancel button pair. mapTypeTitle supplies the
 * matching screen title. The two checkbox sections turn each checkbox of the bridge's list into a
 * row, look up its label by the status enum's name, and give the last row its own spacing. The
 * private extensions at the bottom let those calls read through to the button styles, the checkbox
 * bridges, the row constructor and the settingsEdit translations.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.common.mapper

import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.feature.blik.settings.edit.EditScreenModel
import pl.dorlelor.square.app.feature.blik.settings.edit.common.EditAction
import pl.dorlelor.square.app.feature.blik.settings.edit.common.EditParams
import pl.dorlelor.square.app.feature.blik.settings.edit.common.bridge.AccountPickerBridge
import pl.dorlelor.square.app.feature.blik.settings.edit.common.bridge.IncomingRequestsBridge
import pl.dorlelor.square.app.feature.blik.settings.edit.common.bridge.PaymentsConfirmationBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.ListRowContent
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.selection.CheckboxRow
import pl.dorlelor.square.lib.translations.TranslationGroups
import pl.dorlelor.square.lib.translations.TranslationGroups.BlikTranslations
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.blik.BlikSettingsEditTranslations

object BlikSettingsEditMapper {

    /**
     * A new pair is built on every call. Confirm sends EditAction.SaveAction and cancel sends
     * EditAction.CloseAction.
     */
    private fun createActionButtons(): EditScreenModel.ConfirmCancelButtons {
        return EditScreenModel.ConfirmCancelButtons(
            Button(
                style = Button.Style.PRIMARY_INVERTED,
                label = BlikTranslations.settings().confirm(),
                action = EditAction.SaveAction
            ),
            Button(
                style = Button.Style.SECONDARY_INVERTED,
                label = BlikTranslations.settings().cancel(),
                action = EditAction.CloseAction
            )
        )
    }

    /**
     * Maps each checkbox of bridge.list to a CheckboxRow in list order. Each item's value must be
     * a BlikDetailsResponse.ServiceStatus and its model a ToggleSwitchItem, or the casts throw
     * ClassCastException. An empty list gives a section with only the header and description.
     */
    private fun createServiceStatusSection(bridge: IncomingRequestsBridge): EditScreenModel.EditSection.SelectionListSection {
        val header = ButtonHeader(BlikTranslations.settings().incomingRequests().header())
        val description =
            SecondaryTextRow(text = BlikTranslations.settings().incomingRequests().description())

        return EditScreenModel.EditSection.SelectionListSection(
            header = header,
            description = description,
            selection = bridge.list.items.mapIndexed { index, item ->
                item.let {
                    // The status name is the translation key, so ServiceStatus.ACTIVE is looked up
                    // with "ACTIVE"; renaming an enum constant changes which text is read.
                    val status = (it.value as BlikDetailsResponse.ServiceStatus)
                    // The label's plain text doubles as the row's content description for
                    // accessibility.
                    CheckboxRow(
                        switchItem = it.model as ToggleSwitchItem,
                        valueEntry = BlikTranslations.settings().incomingRequests().let { bundle ->
                            BlikSettingsEditTranslations.IncomingRequests.text(bundle, status.name)
                                .let { richText ->
                                    ListRowContent(null, richText, contentDescription = richText.plainText)
                                }
                        },
                        // the last row closes the section with its own spacing
                        itemSpacing = if (index == (bridge.list.items.size - 1)) {
                            // With three items only index 2 gets this spacing: MarginSmall and
                            // MarginRegular margins, and ROUND (LeadingInsetKind.InsetNone) in
                            // both inset slots. Indices 0 and 1 get presetNoMargin.
                            ListItemSpacing(
                                false,
                                false,
                                ListItemSpacing.Margin.MarginSmall(),
                                ListItemSpacing.Margin.MarginRegular(),
                                ListItemSpacing.Corner.Type.ROUND,
                                ListItemSpacing.Corner.Type.ROUND
                            )
                        } else {
                            ListItemSpacing.presetNoMargin()
                        }
                    )
                }
            }
        )
    }

    /**
     * Uses the same row mapping as the incoming-requests section, with three differences: values
     * must be BlikDetailsResponse.PinStatus, the result is a DisplayListSection, and the
     * description is the bridge's own row rather than a translated text row.
     */
    private fun createPinStatusSection(bridge: PaymentsConfirmationBridge): EditScreenModel.EditSection.DisplayListSection {
        val header = ButtonHeader(BlikTranslations.settings().paymentConfirmation().header())
        val description = bridge.row
        return EditScreenModel.EditSection.DisplayListSection(
            header = header,
            description = description,
            selection = bridge.list.items.mapIndexed { index, item ->
                item.let {
                    // The label comes from the private text(key) extension below, which reads
                    // settingsEdit.paymentConfirmation() with the status name as key.
                    val status = (it.value as BlikDetailsResponse.PinStatus)
                    CheckboxRow(
                        switchItem = it.model as ToggleSwitchItem,
                        valueEntry = BlikTranslations.settings().paymentConfirmation().let { bundle ->
                            bundle.text(status.name)
                                .let { richText ->
                                    ListRowContent(null, richText, contentDescription = richText.plainText)
                                }
                        },
                        // the last row closes the section with its own spacing
                        itemSpacing = if (index == (bridge.list.items.size - 1)) {
                            ListItemSpacing(
                                false,
                                false,
                                ListItemSpacing.Margin.MarginSmall(),
                                ListItemSpacing.Margin.MarginRegular(),
                                ListItemSpacing.Corner.Type.ROUND,
                                ListItemSpacing.Corner.Type.ROUND
                            )
                        } else {
                            ListItemSpacing.presetNoMargin()
                        }
                    )
                }
            }
        )
    }

    /**
     * Builds no rows itself. The picker model is passed straight from the bridge, so the section
     * shows whatever the bridge's picker holds when this runs.
     */
    private fun createAliasSection(bridge: AccountPickerBridge): EditScreenModel.EditSection.AccountPickerSection {
        val header = ButtonHeader(BlikTranslations.settings().relatedAccount().header())
        val description =
            SecondaryTextRow(text = BlikTranslations.settings().relatedAccount().text())
        return EditScreenModel.EditSection.AccountPickerSection(
            header = header,
            description = description,
            accountPicker = bridge.picker.model
        )
    }

    /**
     * The three map functions differ only in their section; each call builds a fresh
     * EditScreenModel and button pair.
     */
    fun mapServiceStatus(bridge: IncomingRequestsBridge): EditScreenModel {
        return EditScreenModel(
            section = createServiceStatusSection(bridge),
            actionButtons = createActionButtons()
        )
    }

    fun mapPinStatus(bridge: PaymentsConfirmationBridge): EditScreenModel {
        return EditScreenModel(
            section = createPinStatusSection(bridge),
            actionButtons = createActionButtons()
        )
    }

    fun mapAlias(bridge: AccountPickerBridge): EditScreenModel {
        return EditScreenModel(
            section = createAliasSection(bridge),
            actionButtons = createActionButtons()
        )
    }

    /**
     * The when has no else branch, so EditType must be sealed with these three subtypes covered.
     * Adding a subtype stops this compiling until it gets a title here.
     */
    fun mapTypeTitle(type: EditParams.EditType): RichText {
        return when (type) {
            is EditParams.EditType.IncomingRequests -> BlikTranslations.settings().incomingRequests().title()
            is EditParams.EditType.PaymentsConfirmation -> BlikTranslations.settings().paymentConfirmation().title()
            is EditParams.EditType.RelatedAccount -> BlikTranslations.settings().relatedAccount().title()
        }
    }
}

// The mapper's calls in the form written above; each hands on to the declaration under its own names.

/** The button styles under the constant names this mapper reads them by. */
private val Button.Style.PRIMARY_INVERTED get() = primaryInverted()
private val Button.Style.SECONDARY_INVERTED get() = secondaryInverted()

/** The group's checkboxes, one per option. */
private val CheckboxGroupBridge.items get() = checkboxBridges

/** A checkbox row: the box, its label entry and its spacing. */
private fun CheckboxRow(switchItem: ToggleSwitchItem, valueEntry: MultiTextItem, itemSpacing: ListItemSpacing) =
    CheckboxRow(checkbox = switchItem, labels = valueEntry, spacing = itemSpacing)

/** The settings edit texts (blik.settings_edit) under the names this mapper reads them by. */
private val settingsEdit get() = Translations.BlikTranslations.settingsEdit
/**
 * These adapters ignore their receiver; the confirm and cancel labels, like the headers and titles
 * below, are read from settingsEdit.
 */
private fun TranslationGroups.BlikTranslations.Settings.confirm() = settingsEdit.confirm()
private fun TranslationGroups.BlikTranslations.Settings.cancel() = settingsEdit.cancel()
private fun TranslationGroups.BlikTranslations.PaymentConfirmation.header() = settingsEdit.paymentConfirmation().header()
private fun TranslationGroups.BlikTranslations.PaymentConfirmation.title() = settingsEdit.paymentConfirmation().title()
private fun TranslationGroups.BlikTranslations.RelatedAccount.header() = settingsEdit.relatedAccount().header()
/**
 * text() hands on to description(), so the related-account description row shows settingsEdit's
 * relatedAccount description.
 */
private fun TranslationGroups.BlikTranslations.RelatedAccount.text() = settingsEdit.relatedAccount().description()
private fun TranslationGroups.BlikTranslations.RelatedAccount.title() = settingsEdit.relatedAccount().title()

/** A status's label in the payment confirmation texts (blik.settings_edit payment_confirmation, keyed by the status name). */
private fun TranslationGroups.BlikTranslations.PaymentConfirmation.text(key: String) = settingsEdit.paymentConfirmation().text(key)

/**
 * The last row's corners under the name this mapper passes them in the inset slots. The list kit has no rounded-corner
 * notion: a round corner keeps the rows' inset (none, as presetNoMargin gives the other rows), so the last row lines up
 * with them and only its margins close the section.
 */
private val ListItemSpacing.Companion.Corner get() = SectionCorner

/**
 * The chained objects give the expression ListItemSpacing.Corner.Type.ROUND its shape; each getter
 * returns a singleton, so the chain holds no state.
 */
private object SectionCorner {
    val Type get() = CornerType
}

private object CornerType {
    val ROUND: ListItemSpacing.LeadingInsetKind get() = ListItemSpacing.LeadingInsetKind.InsetNone
}
