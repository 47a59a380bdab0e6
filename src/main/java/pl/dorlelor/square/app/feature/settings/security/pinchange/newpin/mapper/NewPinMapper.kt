/*
 * Builds the new-PIN screen model from translated texts and the form's two PIN inputs. Each call
 * to buildState creates fresh rows and buttons. The input fields come from the shared form fields,
 * so the screen shows the same inputs the form holds. The confirm and cancel buttons carry the
 * NewPinInteraction singletons as their interactions.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.mapper

import pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.NewPinScreenModel
import pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.form.NewPinFormFields
import pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.interaction.NewPinInteraction
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class NewPinMapper(
    private val bridge: NewPinFormFields
) {
    fun buildState(): NewPinScreenModel {
        val strings = Translations.SettingsTranslations

        val infoText = SecondaryTextRow(primaryLabel = strings.pinChange().newPin().info())
        val brandInfo = BorderedTextItem(graphic = IconStyle.BrandIcon(strings.pinChange().newPin().brandInfo()))

        // passwordField is the new-PIN chain's input and confirmPasswordField the confirm chain's
        // input. Swapping them would put each chain's input in the other's slot on the screen.
        val inputFields = NewPinScreenModel.MainSection(
            headerField = infoText,
            infoField = brandInfo,
            passwordField = bridge.newPinChain.textInput,
            confirmPasswordField = bridge.confirmPinChain.textInput,
        )

        // Confirm uses the primary inverted style and cancel the secondary inverted style. Each
        // button's interaction is one of the two NewPinInteraction singletons, so the two buttons
        // stay tied to those cases.
        val buttons = NewPinScreenModel.ButtonsSection(
            confirmationButton =  Button(
                style = Button.ButtonStyle.primaryInverted(),
                label = strings.pinChange().newPin().buttons().confirm(),
                interaction = NewPinInteraction.NewPinConfirmAction
            ),
            cancelButton = Button(
                style = Button.ButtonStyle.secondaryInverted(),
                label = strings.pinChange().newPin().buttons().cancel(),
                interaction = NewPinInteraction.NewPinCancelAction
            ),

            )

        return NewPinScreenModel(
            mainSection = inputFields,
            buttonsSection = buttons,
            )
    }
}

// The rows under the names this mapper passes; each hands them on under the declaration's own names.

private fun SecondaryTextRow(primaryLabel: RichText) = SecondaryTextRow(text = primaryLabel)

private fun BorderedTextItem(graphic: IconStyle) = BorderedTextItem(borderedText = graphic)
