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
