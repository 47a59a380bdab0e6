/*
 * Assembles the password step's layout and validates it on submit. The holder decides which
 * password input section is shown and which validator checks it. The layout embeds that section
 * with a header, a tip accordion holding a contact link, and confirm and cancel buttons.
 * submitForm validates over that same section object, so the field shown and the field checked are
 * one. Translated labels are read once, when the controller is built.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.password

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSectionDetailsResponse
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.settings.PinChangeTranslations

/**
 * The lifecycle and the mask-settings response are used only to build the holder.
 */
class PasswordFormController(
    lifecycle: Lifecycle,
    sectionDetailsResponse: SettingsSectionDetailsResponse
) {
    /**
     * Must be initialized before formModel, which reads its activeForm.
     */
    private val settingsState = PasswordFormHolder(lifecycle, sectionDetailsResponse)

    /**
     * Built once per controller. The header row gets standard spacing plus a bottom divider, and
     * the tip's link button carries the contact interaction.
     */
    val formModel = PasswordChangeLayout(
        mainSection = PasswordChangeLayout.PasswordChangeMainSection(
            headerField = SecondaryTextRow(
                primaryLabel = Translations.SettingsTranslations.pinChange.password().header(),
                spacing = ListItemSpacing.standard().copy(
                    bottomDivider = ListItemSpacing.Divider(true)
                )
            ),
            passwordSection = settingsState.activeForm,
            tipField = AccordionInfoBoxModel(
                title = Translations.SettingsTranslations.pinChange.password().tip().title(),
                hint = Translations.SettingsTranslations.pinChange.password().tip().description(),
                action = Button(
                    style = Button.ButtonStyle.link(),
                    label = Translations.SettingsTranslations.pinChange.password().tip().link(),
                    interaction = PasswordFormAction.PasswordFormContactAction,
                )
            )
        ),
        buttonsSection = PasswordChangeLayout.PasswordChangeButtons(
            confirmationButton = Button(
                style = Button.ButtonStyle.primaryInverted(),
                label = Translations.SettingsTranslations.pinChange.password().buttons().confirm(),
                interaction = PasswordFormAction.PasswordFormConfirmAction,
            ),
            cancelButton = Button(
                style = Button.ButtonStyle.secondaryInverted(),
                label = Translations.SettingsTranslations.pinChange.password().buttons().cancel(),
                interaction = PasswordFormAction.PasswordFormCancelAction,
            )
        )
    )

    /**
     * Returns the validated data, or ends with whatever throwIfInvalid raises when the active
     * field fails. The caller gets no partial result.
     */
    suspend fun submitForm() = FormValidation.runValidation(
        formFields = formModel.mainSection.passwordSection
    ) {
        // validate runs before throwIfInvalid so the check sees this submission's outcome; in the
        // reverse order it would test the state from before validation.
        val result = it.validate(settingsState.activeValidation)
        it.throwIfInvalid()
        result.data
    }
}

/** The header row: the label is the row's text. */
private fun SecondaryTextRow(primaryLabel: RichText, spacing: ListItemSpacing) =
    SecondaryTextRow(text = primaryLabel, spacing = spacing)

/** The forgotten-password accordion: the hint is its hidden text, the action its hidden button. */
private fun AccordionInfoBoxModel(title: RichText, hint: RichText, action: Button) =
    AccordionInfoBoxModel(title = title, hiddenText = hint, hiddenButton = action)

private suspend fun <T> FormValidation.runValidation(
    formFields: ErrorContainer,
    validation: suspend FormValidator.(FormValidator) -> T,
): T = runValidation(formFields, validation)

/** The settings.pin_change password_step node: its header, accordion (tip) and buttons. */
private fun PinChangeTranslations.password() = passwordStep
/**
 * The tip accordion's description and link are its hidden text and hidden button, and confirm and
 * cancel read the proceed and dismiss texts.
 */
private fun PinChangeTranslations.PasswordStep.tip() = accordion
private fun PinChangeTranslations.PasswordStep.PasswordStepAccordion.description() = hiddenText
private fun PinChangeTranslations.PasswordStep.PasswordStepAccordion.link() = hiddenButton
private fun PinChangeTranslations.PasswordStep.buttons() = buttons
private fun PinChangeTranslations.PasswordStep.PasswordStepButtons.confirm() = proceed
private fun PinChangeTranslations.PasswordStep.PasswordStepButtons.cancel() = dismiss
