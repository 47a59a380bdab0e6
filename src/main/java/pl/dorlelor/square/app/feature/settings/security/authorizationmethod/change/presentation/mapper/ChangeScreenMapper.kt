/*
 * Assembles the screen for changing the authorization method: a description row with the method
 * selector, followed by proceed and cancel buttons. The selector is not created here but taken
 * from the AuthorizationForm passed in, so the screen shows whatever state that form holds.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.mapper

import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.AuthorizationMethodChangeEvent
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.AuthorizationMethodChangeScreen
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.form.AuthorizationForm
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

class ChangeScreenMapper(
    private val bridge: AuthorizationForm
) {
    /**
     * Reads bridge.form.body.selectField at each call, so a fresh build reflects the form's
     * current selection. Proceed emits AuthorizationMethodChangeEvent.Started and cancel emits
     * Cancelled, each with its own inverted button style.
     */
    fun build(): AuthorizationMethodChangeScreen {
        val contentTranslations = Translations.SettingsTranslations.authorizationMethodChange
        return AuthorizationMethodChangeScreen(
            infoSection = AuthorizationMethodChangeScreen.InfoSection(
                textItem = SecondaryTextRow(
                    text = contentTranslations.description
                ),
                methodsItem = bridge.form.body.selectField
            ),
            buttonsSection = AuthorizationMethodChangeScreen.ButtonsSection(
                proceedButton = Button(
                    style = Button.ButtonStyle.primaryInverted(),
                    text = contentTranslations.actions.proceed,
                    actionItem = AuthorizationMethodChangeEvent.Started
                ),
                cancelButton = Button(
                    style = Button.ButtonStyle.secondaryInverted(),
                    text = contentTranslations.actions.cancel,
                    actionItem = AuthorizationMethodChangeEvent.Cancelled
                )
            )
        )
    }
}
