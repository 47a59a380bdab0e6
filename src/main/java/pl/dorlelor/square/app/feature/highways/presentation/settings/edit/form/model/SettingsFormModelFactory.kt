/*
 * Turns the two settings bridges into section models for the highway settings edit screen.
 * createServiceForm builds the account section around the picker's UI model, and createListForm
 * builds one checkbox row per status bridge. Both sections end with the same kind of
 * confirm/cancel pair from buildPickers. The private top-level functions at the bottom take the
 * argument names used here and forward them under the declarations' own parameter names. The
 * TopEdge and BottomEdge markers let the six-argument spacing call pass through, and the edge
 * values are dropped on the way.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form.model

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.EditButtons
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.EditForm
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.SelectionSection
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form.EditFormAction
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form.bridge.PickerBridge
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form.bridge.ServiceStatusBridge
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.selection.CheckboxRow
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider

internal object SettingsFormModelFactory {

    /**
     * Builds a fresh pair on each call. Confirm is primary and sends EditFormAction.Confirm. The
     * second button is secondary, uses the cancel text and sends EditFormAction.Cancel; it is
     * passed as reset, and the EditButtons wrapper below forwards it as cancel.
     */
    private fun buildPickers(): EditButtons {

        val translations = Translations.Highways

        return EditButtons(
                confirm =
                        Button(
                                style = Button.Style.primary(),
                                text = translations.settings.edit.confirm,
                                action = EditFormAction.Confirm
                        ),
                reset =
                        Button(
                                style = Button.Style.secondary(),
                                text = translations.settings.edit.cancel,
                                action = EditFormAction.Cancel
                        )
        )
    }

    /**
     * Reads bridge.picker.uiModel at call time, so the form shows the picker's model as it is when
     * this is called. The header, the hint row and the buttons all come from the settings.edit
     * translations.
     */
    fun createServiceForm(bridge: PickerBridge): EditForm {

        val translations = Translations.Highways

        return EditForm(
                header = ButtonHeader(translations.settings.edit.account.title),
                infoRow = SecondaryTextRow(translations.settings.edit.account.hint),
                picker = bridge.picker.uiModel,
                pickerButtons = buildPickers()
        )
    }

    /**
     * Builds one checkbox row per bridge entry, in group order. Each bridge's value must be a
     * HighwayStatus and its model a ToggleItem, or the casts throw ClassCastException.
     */
    fun createListForm(bridge: ServiceStatusBridge): SelectionSection {

        val translations = Translations.Highways

        return SelectionSection(
                header = ButtonHeader(translations.settings.edit.status.title),
                infotip =
                        BorderedTextItem(
                                IconStyle.BrandIcon(translations.settings.edit.status.description),
                        ),
                entries =
                        bridge.model.checkboxBridges.mapIndexed { index, it ->
                            val itemName: CheckboxBridge = it as CheckboxBridge
                            // The status name is the key into the status translations. The
                            // resulting text becomes the row title, its plainText() becomes the
                            // test tag, and the caption is left null.
                            CheckboxRow(
                                    item = itemName.model as ToggleItem,
                                    text =
                                            translations.settings.edit.status
                                                    .text(
                                                            (it.value as HighwayStatus).name,
                                                    )
                                                    .let { text ->
                                                        MultiTextItem(
                                                                null,
                                                                header = text,
                                                                button = text.plainText()
                                                        )
                                                    },
                                    spacing =
                                            if (index == bridge.model.checkboxBridges.size - 1) {
                                                // Last row gets the regular bottom margin
                                                ListItemSpacing(
                                                        false,
                                                        false,
                                                        ListItemSpacing.Edge.Top(),
                                                        ListItemSpacing.Edge.Bottom(),
                                                        ListItemSpacing.Margin.MarginRegular(),
                                                        ListItemSpacing.Margin.MarginRegular()
                                                )
                                            } else {
                                                // Every row before the last gets no margin. With
                                                // three entries, indexes 0 and 1 take this branch
                                                // and index 2 (size - 1) gets the regular margins.
                                                // With one entry, that single row gets the regular
                                                // margins. With no entries, mapIndexed yields no
                                                // rows, and the size - 1 value of -1 never matches
                                                // an index.
                                                ListItemSpacing.presetMarginNone()
                                            }
                            )
                        },
                buttons = buildPickers()
        )
    }
}

// The section models under the argument names this factory passes; each hands them on under the declaration's own names.

private fun EditButtons(confirm: Button, reset: Button) = EditButtons(confirm = confirm, cancel = reset)

/**
 * Maps infoRow to description, picker to accountPicker and pickerButtons to buttons.
 */
private fun EditForm(header: ButtonHeader, infoRow: SecondaryTextRow, picker: PickerWidget, pickerButtons: EditButtons) =
    EditForm(header = header, description = infoRow, accountPicker = picker, buttons = pickerButtons)

/**
 * Maps entries to selection; the other three arguments keep their names.
 */
private fun SelectionSection(header: ButtonHeader, infotip: BorderedTextItem, entries: List<StateProvider>, buttons: EditButtons) =
    SelectionSection(header = header, infotip = infotip, selection = entries, buttons = buttons)

/**
 * Maps item to checkbox and text to labels, keeping the spacing built in createListForm.
 */
private fun CheckboxRow(item: ToggleSwitchItem, text: MultiTextItem, spacing: ListItemSpacing) =
    CheckboxRow(checkbox = item, labels = text, spacing = spacing)

/** A status row: the status text as the title, its plain text as the test tag. */
private fun MultiTextItem(caption: RichText?, header: RichText, button: String) =
    MultiTextItem(caption = caption, title = header, testTag = button)

/** The row's top and bottom edges: each takes the margin given for it. */
private object TopEdge
/**
 * Neither marker carries data; their only role is to make the argument types line up.
 */
private object BottomEdge

/**
 * Returns the marker object, so the six-argument ListItemSpacing call resolves to the wrapper
 * below.
 */
private fun ListItemSpacing.Edge.Top() = TopEdge
/**
 * Returns the bottom marker for the same reason as Top.
 */
private fun ListItemSpacing.Edge.Bottom() = BottomEdge

/**
 * Accepts the edge markers and discards them. Only the two divider flags and the two margins reach
 * ListItemSpacing, in the order topDivider, bottomDivider, topMargin, bottomMargin.
 */
@Suppress("UNUSED_PARAMETER")
private fun ListItemSpacing(
    topDivider: Boolean,
    bottomDivider: Boolean,
    top: TopEdge,
    bottom: BottomEdge,
    topMargin: ListItemSpacing.Margin,
    bottomMargin: ListItemSpacing.Margin,
) = ListItemSpacing(topDivider, bottomDivider, topMargin, bottomMargin)
