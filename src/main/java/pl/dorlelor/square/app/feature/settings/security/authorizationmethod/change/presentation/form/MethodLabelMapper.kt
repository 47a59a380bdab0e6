/*
 * Turns a method into its display label by looking up its upper-cased enum name in the settings
 * method-type translations; for example, a name abc looks up the key ABC.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.form

import pl.dorlelor.square.app.feature.notifications.domain.AuthorizationMethod
import pl.dorlelor.square.lib.translations.Translations

object MethodLabelMapper {

    fun toLabel(
        method: AuthorizationMethod
    ) = Translations.SettingsTranslations.authorizationMethodType
        .translate(
            method.name.uppercase()
        )

}
