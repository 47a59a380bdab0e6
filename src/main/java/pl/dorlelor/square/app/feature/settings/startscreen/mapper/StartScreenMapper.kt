package pl.dorlelor.square.app.feature.settings.startscreen.mapper

import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.feature.settings.domain.startscreen.SectionBeforeResponse
import pl.dorlelor.square.app.feature.settings.domain.startscreen.StartScreenAmountPresentationType
import pl.dorlelor.square.app.feature.settings.startscreen.StartScreenEntity
import pl.dorlelor.square.app.feature.settings.startscreen.StartScreenLayout
import pl.dorlelor.square.app.feature.settings.startscreen.form.StartScreenForm
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedCheckboxItem
import pl.dorlelor.square.lib.translations.Translations.SettingsTranslations

/**
 * Builds the start screen layout from the server response and the current form state.
 */
class StartScreenMapper {

    private fun firstProposal(response: SectionBeforeResponse) =
        response.proposals.firstOrNull()

    // Without accounts the proposal hint is shown instead of the action buttons.
    private fun isResponseEmpty(response: SectionBeforeResponse) =
        response.accounts?.isEmpty() != false

    private fun buildButtons(response: SectionBeforeResponse): StartScreenLayout.StartScreenButtons {
        val types = Button.ButtonStyle
        val translations = SettingsTranslations
        // A null accounts list also counts as empty, so both buttons are null and the header shows
        // the proposal hint in their place.
        return if (isResponseEmpty(response)) {
            StartScreenLayout.StartScreenButtons(
                primaryButton = null,
                secondaryButton = null
            )
        } else {
            StartScreenLayout.StartScreenButtons(
                primaryButton = Button(
                    type = types.primaryInverted,
                    text = translations.startScreen().buttons().proceed(),
                    value = StartScreenEntity.ProceedEntity
                ),
                secondaryButton = Button(
                    type = types.secondaryInverted,
                    text = translations.startScreen().buttons().skip(),
                    value = StartScreenEntity.SkipEntity
                )
            )
        }
    }

    private fun buildHeader(
        response: SectionBeforeResponse,
        form: StartScreenForm
    ): StartScreenLayout.StartScreenSwitchSection {
        val translatable = SettingsTranslations.startScreen().switchSection()
        val textRow = SecondaryTextRow(text = translatable.header())
        return StartScreenLayout.StartScreenSwitchSection(
            textRow = textRow,
            bordered = if (isResponseEmpty(response)) {
                // textAction stays null when the response has no proposals, so the hint is shown
                // with no link.
                BorderedTextItem(icon = IconStyle.BrandIcon(path = translatable.proposalHint().message()), textAction = firstProposal(response)?.let {
                    TextAction(
                        text = translatable.proposalHint().action(),
                        value = StartScreenEntity.ProposalEntity(it)
                    )
                })
            } else null,
            checkboxItem = DescribedCheckboxItem(
                item = form.percentField.switchItem(),
                text = translatable.checkboxLabel()
            )
        )
    }

    fun buildAmountSection(bridge: StartScreenForm): StartScreenLayout.StartScreenSettingsSection? {
        // No percent value chosen means no amount section at all, and toStartScreen then wraps
        // null.
        if (bridge.percentField.currentValue() == null) return null
        return StartScreenLayout.StartScreenSettingsSection(
            textRow = SecondaryTextRow(text = SettingsTranslations.startScreen().amountSection().title()),
            selector = bridge.productPicker.label,
            textRowHeader = SecondaryTextRow(text = SettingsTranslations.startScreen().amountSection().presentationHeader()),
            textWithAction = bridge.presentationTypeSelector.actionItem(),
            bordered = if (bridge.presentationTypeSelector.selectedType() == StartScreenAmountPresentationType.PERCENT) {
                BorderedTextItem(icon = IconStyle.BrandIcon(path = SettingsTranslations.startScreen().amountSection().percentInfo()))
            } else null,
            valueInput = if (bridge.presentationTypeSelector.selectedType() == StartScreenAmountPresentationType.PERCENT) {
                bridge.amountValidation.inputModel().getOrCreateTextBehaviour()
            } else null,
            checkboxItem = DescribedCheckboxItem(
                item = bridge.amountField.switchItem(),
                text = SettingsTranslations.startScreen().amountSection().checkboxLabel()
            )
        )
    }

    /**
     * Header and buttons both branch on the same accounts check, so a change there must keep them
     * in step.
     */
    fun toStartScreen(
        response: SectionBeforeResponse,
        bridge: StartScreenForm
    ) = StartScreenLayout(
        header = buildHeader(response, bridge),
        section = createReadOnlyValue(buildAmountSection(bridge)),
        buttons = buildButtons(response)
    )
}
