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
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.lib.translations.settings.StartScreenTranslations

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

// The mapper's calls in the forms they are written in.

/** The screen under the argument names [StartScreenMapper.toStartScreen] passes: the switch section, the amount section's holder and the buttons. */
private fun StartScreenLayout(
    header: StartScreenLayout.StartScreenSwitchSection,
    section: StateHolder<*>,
    buttons: StartScreenLayout.StartScreenButtons,
) = StartScreenLayout(mainSection = header, formSection = section, buttons = buttons)

/** The inverted styles as the mapper reads them from the style factories, as properties. */
private val Button.ButtonStyle.Companion.primaryInverted get() = primaryInverted()
private val Button.ButtonStyle.Companion.secondaryInverted get() = secondaryInverted()

/** A button under the argument names the mapper passes: its style as type, its action as value. */
private fun Button(type: Button.ButtonStyle, text: RichText, value: Placeholder) = Button(style = type, text = text, action = value)

/** The infotip's button: its action (the proposal to open) as value. */
private fun TextAction(text: RichText, value: Placeholder) = TextAction(text = text, action = value)

/** A bordered text under the argument name the mapper passes (path is the text). */
private fun IconStyle.Companion.BrandIcon(path: RichText): IconStyle = IconStyle.BrandIcon(text = path)

/** A switch row: the form's toggle with its label. */
private fun DescribedCheckboxItem(item: ToggleSwitchItem, text: RichText) = DescribedCheckboxItem(checkbox = item, description = text)

/** The form's fields as the mapper reads them: a switch's toggle and checked value, the account picker's widget, the radio group and its choice, the amount input. */
private fun CheckboxBridge.switchItem() = model as ToggleSwitchItem
private fun CheckboxBridge.currentValue() = getCheckedValue()
private val PickerBridge.label get() = uiModel
private fun CheckboxFormBridge.actionItem() = selectField()
private fun CheckboxFormBridge.selectedType() = selectedEntity
private fun FormFieldValidator.inputModel() = bridge

/**
 * The settings' start_screen texts under the names the mapper reads: the buttons (proceed, resign as skip); the main
 * section (its description as header, the no-account infotip as proposal hint, its switch as checkbox label); the
 * form section (its description as title, the radio header, the percent infotip, the last operations switch).
 */
private fun StartScreenTranslations.buttons() = buttonsSection
private fun StartScreenTranslations.ButtonsSection.proceed() = proceedText
private fun StartScreenTranslations.ButtonsSection.skip() = resignText
private fun StartScreenTranslations.switchSection() = mainSection
private fun StartScreenTranslations.MainSection.header() = description
private fun StartScreenTranslations.MainSection.proposalHint() = noAccountInfotip
private fun StartScreenTranslations.MainSection.NoAccountInfotip.message() = text
private fun StartScreenTranslations.MainSection.NoAccountInfotip.action() = button
private fun StartScreenTranslations.MainSection.checkboxLabel() = switch
private fun StartScreenTranslations.amountSection() = formSection
private fun StartScreenTranslations.FormSection.title() = description
private fun StartScreenTranslations.FormSection.presentationHeader() = radioHeader
private fun StartScreenTranslations.FormSection.percentInfo() = percentInfotip
private fun StartScreenTranslations.FormSection.checkboxLabel() = showHistorySwitch
