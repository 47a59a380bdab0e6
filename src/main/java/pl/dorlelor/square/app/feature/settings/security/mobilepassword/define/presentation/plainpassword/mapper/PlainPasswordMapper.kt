/*
 * Builds the plain-password define screen's model from a PlainPasswordForm. The model has a fields
 * section and an action buttons section. The fields section holds a translated description row,
 * the two password fields and the rules chain's validator. The action section holds the proceed
 * and cancel buttons. Each buildModel call reads the form's chains anew.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.plainpassword.mapper

import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.PasswordDefineEntity
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.PasswordDefineSections
import pl.dorlelor.square.app.feature.card.presentation.activation.chain.CardTextChain
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.plainpassword.chain.PasswordRulesChain
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.plainpassword.form.PlainPasswordForm
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds only the form and keeps no state of its own.
 */
class PlainPasswordMapper(
    private val bridge: PlainPasswordForm
) {
    fun buildModel(): PasswordDefineSections {
        // The first chain feeds the password field and the second feeds the confirmation field,
        // while the submit slot gets the rules chain's validator.
        val fields = PasswordDefineSections.PasswordFieldsSection(
            description = SecondaryTextRow(
                Translations.SettingsTranslations.settings().plainPassword().description()
            ),
            password = bridge.firstActivationChain.fieldModel(),
            submit = bridge.submitChain.validationModel(),
            confirmPassword = bridge.secondActivationChain.fieldModel()
        )
        // Each button carries the entity that identifies it, ProceedEvent or CancelEvent. Proceed
        // uses the primary inverted style and cancel the secondary inverted one.
        val buttons = PasswordDefineSections.ActionButtonsSection(
            proceedButton = Button(
                style = Button.ButtonStyle.primaryInverted(),
                title = Translations.SettingsTranslations.settings().plainPassword().proceed(),
                entity = PasswordDefineEntity.ProceedEvent
            ),
            cancelButton = Button(
                style = Button.ButtonStyle.secondaryInverted(),
                title = Translations.SettingsTranslations.settings().plainPassword().cancel(),
                entity = PasswordDefineEntity.CancelEvent
            )
        )
        return PasswordDefineSections(
            fieldsSection = fields,
            actionButtonsSection = buttons
        )
    }
}

/** A password chain's field as the screen shows it (its masked input). */
private fun CardTextChain.fieldModel() = textInput

/** The password rules chain's list of rules. */
private fun PasswordRulesChain.validationModel() = ruleValidator
