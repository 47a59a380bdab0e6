/*
 * Labels an authorization type with the type picker translation keyed by the constant's name in
 * upper case. For example, PATTERN is looked up under the key PATTERN.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation.form

import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

object AuthorizationTypeLabeler : (AuthorizationType) -> RichText {
    override fun invoke(type: AuthorizationType): RichText {
        return Translations.SettingsTranslations.mobilePassword.typePicker.translate(
            type.name.uppercase()
        )
    }
}
