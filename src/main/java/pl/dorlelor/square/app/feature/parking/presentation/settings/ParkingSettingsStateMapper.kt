package pl.dorlelor.square.app.feature.parking.presentation.settings

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.widget.ListIcon
import pl.dorlelor.square.app.widget.lists.base.ListItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.selection.CheckboxRow
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem

/**
 * Builds the deactivation screen: a title, an info notice, one checkbox row per form option, then
 * the confirm and cancel buttons.
 */
class ParkingSettingsStateMapper {

    /**
     * Checkbox rows keep the order of bridge.checkboxes, so with the presenter's form the keep
     * option is listed before the deactivate option.
     */
    private fun buildPlateNumbers(bridge: CheckboxGroupBridge): List<ListItem> {
        val settings = Translations.ParkingTranslations.deactivationScreen()
        return listOf(
            FlaggedDescriptionRow(
                text = settings.title()
            ),
            BorderedTextItem(
                icon = ListIcon.BrandIcon(settings.info()),
                spacing = ListItemSpacing(
                    false,
                    false,
                    ListItemSpacing.Margin.Regular(),
                    ListItemSpacing.Margin.Wide()
                )
            ),
            *bridge.checkboxes.map { box ->
                CheckboxRow(
                    checkbox = box.model,
                    content = MultiTextItem(
                        title = null,
                        text = box.model.label.value,
                        accessibilityDescription = box.model.label.value.toPlainText()
                    ),
                    spacing = ListItemSpacing(
                        false,
                        ListItemSpacing.Margin.Regular(),
                        ListItemSpacing.Divider.None,
                        ListItemSpacing.Divider.None
                    )
                )
            }.toTypedArray()
        )
    }

    /**
     * The confirm button sends Refresh, which the presenter resolves against the selected option.
     * The cancel button sends Subscribe, which closes the screen.
     */
    private fun buildButtons(): List<Button> {
        val settings = Translations.ParkingTranslations.deactivationScreen()
        return listOf(
            Button(
                style = Button.ButtonStyle.primaryInverted(),
                text = settings.buttons().confirm(),
                action = ParkingSettingsAction.Refresh
            ),
            Button(
                style = Button.ButtonStyle.secondaryInverted(),
                text = settings.buttons().cancel(),
                action = ParkingSettingsAction.Subscribe,
                spacing = ListItemSpacing(false, ListItemSpacing.Margin.Compact(true))
            )
        )
    }

    fun buildState(bridge: CheckboxGroupBridge): ParkingServiceStatusState {
        return ParkingServiceStatusState(
            items = buildPlateNumbers(bridge),
            bottomItems = buildButtons()
        )
    }

}

/** The title row under the argument name the mapper passes: text is the row's description. */
private fun FlaggedDescriptionRow(text: RichText) = FlaggedDescriptionRow(description = text)

/**
 * The group's checkboxes are already the boxes' models (CheckboxGroupBridge.checkboxes); the presenter builds each
 * as a ToggleItem, whose text is the option's label.
 */
private val SelectionItem.model get() = this
private val SelectionItem.label get() = (this as ToggleItem).text

/** The row under the argument names the mapper passes: the box (a ToggleItem) as the checkbox, content as the labels. */
private fun CheckboxRow(checkbox: SelectionItem, content: MultiTextItem, spacing: ListItemSpacing) =
    CheckboxRow(checkbox = checkbox as ToggleSwitchItem, labels = content, spacing = spacing)

/**
 * The texts under the mapper's names: text is the row's title, the mapper's title the caption above it (none here),
 * and the accessibility description (the label's own text) the test tag.
 */
private fun MultiTextItem(title: RichText?, text: RichText, accessibilityDescription: String) =
    MultiTextItem(caption = title, title = text, testTag = accessibilityDescription)
