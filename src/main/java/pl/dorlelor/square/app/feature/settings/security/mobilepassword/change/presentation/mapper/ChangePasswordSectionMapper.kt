/*
 * Maps a mobile profile to a PasswordChangeScreen laid out for its authorization type, reading
 * every input from one shared ChangePasswordFormState. A pattern profile gets a description and
 * the pattern input with no button row, since the pattern model carries its own submit action. A
 * plain-password profile gets a description, the text input and proceed and cancel buttons. The
 * controller later tells the two apart by the section's subtype.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.mapper

import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeEntity
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeScreen
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.form.ChangePasswordFormState
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.lib.translations.Translations

class ChangePasswordSectionMapper(private val bridge: ChangePasswordFormState) {

    /**
     * buttons is null here; submission comes from the SubmitEntity action set on the
     * PatternInputModel in ChangePasswordFormState.
     */
    private fun patternSection() = PasswordChangeScreen(
        passwordSection = PasswordChangeScreen.PasswordInputSection(
            description = SpacedDescriptionRow(
                content = Translations.SettingsTranslations.settings().passwordTexts().header(),
            ),
            input = bridge.formValidation.bridge.uiModel,
        ),
        buttons = null
    )

    /**
     * Both buttons use inverted styles; proceed sends SubmitEntity and cancel sends CancelEntity.
     */
    private fun traditionalPasswordSection() = PasswordChangeScreen(
        passwordSection = PasswordChangeScreen.PasswordInputRow(
            description = SecondaryTextRow(
                content = Translations.SettingsTranslations.settings().passwordTexts().headline(),
            ),
            input = bridge.activationChain.textInput
        ),
        buttons = PasswordChangeScreen.ActionButtons(
            proceed = Button(
                style = Button.ButtonStyle.primaryInverted(),
                text = Translations.SettingsTranslations.settings().passwordTexts().submitLabel(),
                action = PasswordChangeEntity.SubmitEntity,
            ),
            cancel = Button(
                style = Button.ButtonStyle.secondaryInverted(),
                text = Translations.SettingsTranslations.settings().passwordTexts().cancelLabel(),
                action = PasswordChangeEntity.CancelEntity,
            )
        )
    )

    /**
     * Each call builds a new screen around the same bridge objects. As a when expression it must
     * cover every AuthorizationType, so a new type fails to compile until it gets a branch here.
     */
    fun toSection(profile: MobileProfileModel) = when (profile.authorizationType) {
        AuthorizationType.PATTERN -> patternSection()
        AuthorizationType.TRADITIONAL_PASSWORD -> traditionalPasswordSection()
    }

}
