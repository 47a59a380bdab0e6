package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper

import pl.dorlelor.square.lib.translations.Translations

/**
 * The picker title's count texts under the names PickerMapper reads them by. No translation holds them: the title
 * (a String, as the screen title holder and the title binder take it) is the count, or the picked/limit fraction,
 * as given ("3", "3/10").
 */
internal val Translations.CountTranslations get() = PickerCountTexts

internal object PickerCountTexts {
    fun counts() = this

    fun countFractions() = this

    fun plural() = this

    fun slash() = this

    fun text(value: String) = value
}
