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

/** The mapper over the form itself, as the form presenter builds it. */
fun TypePickerStateMapper(form: TypePickerForm) = TypePickerStateMapper(TypePickerForm.Bridge(form.validatedForm))

/**
 * The minified chains the mapper reads. Texts: settings.mobile_password (r), its type_picker node (h), and there
 * the description (f), action_proceed (c) and action_cancel (b), by the row and the buttons they label. The options
 * field: the validator's checkbox form (j), and its select field (j).
 */
private fun Translations.SettingsTranslations.r() = mobilePassword
private fun pl.dorlelor.square.lib.translations.settings.MobilePasswordTranslations.h() = typePicker
private fun pl.dorlelor.square.lib.translations.settings.MobilePasswordTranslations.TypePicker.f() = description
private fun pl.dorlelor.square.lib.translations.settings.MobilePasswordTranslations.TypePicker.c() = actionProceed
private fun pl.dorlelor.square.lib.translations.settings.MobilePasswordTranslations.TypePicker.b() = actionCancel
private fun pl.dorlelor.square.app.common.presentation.uitl.form.validation.FieldValidator.j() = field()
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge.j() = selectField()

private fun SecondaryTextRow(label: pl.dorlelor.square.app.widget.RichText) = SecondaryTextRow(text = label)
