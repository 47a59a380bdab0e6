package pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation.mapper

import pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation.TypePickerEntity
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation.TypePickerScreen
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation.form.TypePickerForm
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the type picker screen. The selector is read from the bridge's validated form on each
 * buildState call, while the rows and buttons are built fresh each time.
 */
class TypePickerStateMapper(
    private val bridge: TypePickerForm.Bridge
) {

    fun buildState() = TypePickerScreen(
        pickerSection = TypePickerScreen.PickerSection(
            description = SecondaryTextRow(
                label = Translations.SettingsTranslations.r().h().f()
            ),
            selector = bridge.validatedForm.j().j()
        ),
        buttonsSection = TypePickerScreen.ButtonsSection(
            proceedButton = Button(
                style = Button.ButtonStyle.primaryInverted(),
                label = Translations.SettingsTranslations.r().h().c(),
                actionItem = TypePickerEntity.ProceedEntity
            ),
            dismissButton = Button(
                style = Button.ButtonStyle.secondaryInverted(),
                label = Translations.SettingsTranslations.r().h().b(),
                actionItem = TypePickerEntity.CancelEntity
            )
        )
    )

}
