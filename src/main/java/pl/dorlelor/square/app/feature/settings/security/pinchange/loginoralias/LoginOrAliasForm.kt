/*
 * Builds the login-or-alias step of the PIN change: one text input wrapped in a field validator,
 * and a section that lays that input out with a header row, a forgotten-login accordion and two
 * buttons. The section reuses the validator's own input model, so what the user types there is
 * what collectEntry validates. collectEntry validates the field, calls throwIfInvalid and only
 * then returns the entry model, with login alone set. Translations are read through short
 * extension functions over the pin change tree, internal so the presenter shares them.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.loginoralias

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.base.TextValidator
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.settings.security.pinchange.SettingsPinChangeEntryModel
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.createTextInput
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.settings.PinChangeTranslations

class LoginOrAliasForm(
    lifecycle: Lifecycle
) {

    /**
     * Formatter and validator both use 26 as the maximum length; with a minimum of 1, an empty
     * field (length 0) breaks the lower bound, while a 26-character login meets both.
     */
    private val form = FormFieldValidator(
        bridge = FormBridge(
            uiModel = createTextInput(
                label = Translations.SettingsTranslations.t().b().d().b(),
                listMarginSizePreset = ListItemSpacing.presetInput().copy(
                    divider = ListItemSpacing.Divider(hasTopDivider = true)
                ),
                choice = Choice.Default,
                isPassword = false,
            ),
            formatter = TextLengthFormatter(maxLength = 26),
        ),
        validator = TextValidator(
            minLength = 1,
            maxLength = 26,
            errorMessage = Translations.SettingsTranslations.t().b().e().b()
        ),
        onStack = lifecycle.onStack
    )

    /**
     * login is the validator bridge's own model, not a new one, so the form and the section share
     * one input. The accordion link carries CancelButton, the primary button HelpButton and the
     * secondary one ConfirmButton; the presenter maps each of these objects to its action.
     */
    val section = LoginOrAliasSection(
        mainSection = LoginOrAliasSection.MainSection(
            label = SecondaryTextRow(
                label = Translations.SettingsTranslations.t().b().f(),
                listMarginSizePreset = ListItemSpacing.presetNoDividerLarge().copy(
                    divider = ListItemSpacing.Divider(hasTopDivider = true)
                ),
            ),
            login = form.bridge.uiModel,
            forgottenLoginInfoAccordion = AccordionInfoBoxModel(
                header = Translations.SettingsTranslations.t().b().b().d(),
                description = Translations.SettingsTranslations.t().b().b().c(),
                actionButton = Button(
                    style = Button.ButtonStyle.link(),
                    label = Translations.SettingsTranslations.t().b().b().b(),
                    actionItem = LoginOrAliasButton.CancelButton
                )
            )
        ),
        buttonsSection = LoginOrAliasSection.ButtonsSection(
            proceed = Button(
                style = Button.ButtonStyle.primaryInverted(),
                label = Translations.SettingsTranslations.t().b().c().c(),
                actionItem = LoginOrAliasButton.HelpButton
            ),
            dismiss = Button(
                style = Button.ButtonStyle.secondaryInverted(),
                label = Translations.SettingsTranslations.t().b().c().b(),
                actionItem = LoginOrAliasButton.ConfirmButton
            )
        )
    )

    /**
     * The model is built only after throwIfInvalid returns, and the cast to String? expects the
     * field's data to be a String or null. Being suspend, it must run in a coroutine; the
     * presenter calls it inside the help button's GuardedTask.
     */
    suspend fun collectEntry() = runValidation(section) { validator ->
        val result = validator.validate(form)

        validator.throwIfInvalid()

        SettingsPinChangeEntryModel(
            login = result.data as String?
        )
    }

    companion object

}

/** The input's spacing preset: the one a text input takes by default (TextInputModel). */
private fun ListItemSpacing.Companion.presetInput() = presetDividedSmall()

/** A divider shown above the row. */
private fun ListItemSpacing.Companion.Divider(hasTopDivider: Boolean) = ListItemSpacing.Divider(active = hasTopDivider)

/**
 * Sets topDivider through copy(topDivider = ...), so both the input and the header row get a
 * divider above them.
 */
private fun ListItemSpacing.copy(divider: ListItemSpacing.Divider) = copy(topDivider = divider)

/**
 * The one message goes to errorMinCharacterCount, so it is the text shown for input shorter than
 * minLength.
 */
private fun TextValidator(minLength: Int, maxLength: Int, errorMessage: RichText) =
    TextValidator(minLength = minLength, maxLength = maxLength, errorMinCharacterCount = errorMessage)

/**
 * Lets the header row be built with label and listMarginSizePreset, passed on as text and spacing.
 */
private fun SecondaryTextRow(label: RichText, listMarginSizePreset: ListItemSpacing) =
    SecondaryTextRow(text = label, spacing = listMarginSizePreset)

/** The forgotten-login accordion: header, hidden text and hidden button. */
private fun AccordionInfoBoxModel(header: RichText, description: RichText, actionButton: Button) =
    AccordionInfoBoxModel(title = header, hiddenText = description, hiddenButton = actionButton)

/**
 * The minified path to the settings.pin_change login_or_alias_step node, as the form and the
 * presenter call it: the step (b) and its members in order: accordion (b: hidden button, hidden
 * text, title), buttons (c: dismiss, proceed), login input (d: label), validations (e: empty
 * login), header (f) and screen title (g).
 */
internal fun Translations.SettingsTranslations.t() = pinChange
internal fun PinChangeTranslations.b() = loginOrAliasStep
/**
 * The letters resolve by receiver type: t().b() is the step, t().b().b() its accordion and
 * t().b().b().b() the accordion's hidden button.
 */
internal fun PinChangeTranslations.LoginOrAliasStep.b() = accordion
internal fun PinChangeTranslations.LoginOrAliasStep.c() = buttons
internal fun PinChangeTranslations.LoginOrAliasStep.d() = loginInput
internal fun PinChangeTranslations.LoginOrAliasStep.e() = validations
internal fun PinChangeTranslations.LoginOrAliasStep.f() = header
internal fun PinChangeTranslations.LoginOrAliasStep.g() = screenTitle
internal fun PinChangeTranslations.LoginOrAliasStep.LoginStepAccordion.b() = hiddenButton
internal fun PinChangeTranslations.LoginOrAliasStep.LoginStepAccordion.c() = hiddenText
internal fun PinChangeTranslations.LoginOrAliasStep.LoginStepAccordion.d() = title
internal fun PinChangeTranslations.LoginOrAliasStep.LoginStepButtons.b() = dismiss
internal fun PinChangeTranslations.LoginOrAliasStep.LoginStepButtons.c() = proceed
internal fun PinChangeTranslations.LoginOrAliasStep.LoginInput.b() = label
internal fun PinChangeTranslations.LoginOrAliasStep.LoginValidations.b() = emptyLogin
