/*
 * Builds the login screen's two password inputs from a Lifecycle at construction. The first is a
 * FormFieldValidator over a secured default text input, checked by a DefaultTextValidator that
 * uses the login error message. The second is a MinLengthValidator over a pattern input that
 * raises LoginBanner.SUBMIT when editing ends. Both take lifecycle.onStack and the profile
 * password label, and both use "password" as their identifier.
 */
package pl.dorlelor.square.app.feature.user.login.presentation.form

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationMode
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.TextInputBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.MinLengthValidator
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.common.util.validation.base.DefaultTextValidator
import pl.dorlelor.square.app.feature.user.login.presentation.LoginEvent
import pl.dorlelor.square.app.feature.user.login.presentation.SUBMIT
import pl.dorlelor.square.app.widget.PatternInputModel
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.lib.translations.Translations

class PasswordForm(lifecycle: Lifecycle) {

    /**
     * Assigned once in init, so it is ready as soon as the form is constructed.
     */
    val passwordField: FormFieldValidator

    val passwordModel: MinLengthValidator

    init {
        // Only the label comes from the profile translations; the validator's error message comes
        // from the login translations.
        val translations = Translations.ProfileTranslations

        // The field hides what is typed (the screen asks for the password keyboard); this validator
        // runs in NOT_EMPTY mode.
        passwordField = FormFieldValidator(
            FormBridge(
                TextInputFactory.createDefaulted(
                    label = translations.form().passwordLabel(),
                    enabled = true,
                    tag = "password",
                    isSecured = true,
                ),
                TextStyles.DEFAULT,
            ),
            DefaultTextValidator(
                disallowed = Translations.LoginTranslations.errors().message(),
            ),
            lifecycle.onStack,
            ValidationMode.NOT_EMPTY,
        )

        // Takes the label's value() as a title, while passwordField passes the label object
        // itself.
        passwordModel = MinLengthValidator(
            bridge = TextInputBridge(
                PatternInputModel(
                    title = translations.form().passwordLabel().value(),
                    onEndEditing = LoginEvent.LoginBanner.SUBMIT,
                    apiFieldName = "password",
                ),
            ),
            onStack = lifecycle.onStack,
        )
    }
}
