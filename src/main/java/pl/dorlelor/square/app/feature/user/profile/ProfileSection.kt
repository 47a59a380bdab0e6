/*
 * Tab items for the profile screen. The private constructor limits subclasses to the two nested
 * ones, each fixing its tab title from translations and carrying the presenter its tab shows.
 */
package pl.dorlelor.square.app.feature.user.profile

import pl.dorlelor.square.app.feature.user.profile.context.ProfileContextHost
import pl.dorlelor.square.app.feature.user.profile.settings.ProfileSettingsView
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations.ProfileTranslations

sealed class ProfileSection private constructor(
    override val title: RichText
) : TabSelection.TabItem {

    /**
     * The context tab, holding the host for the user's contexts.
     */
    class ContextSection(
        val presentation: ProfileContextHost
    ) : ProfileSection(
        title = ProfileTranslations.profile().tabs().context()
    )

    /**
     * The settings tab, holding the language-settings presenter that ProfilePresentation passes
     * in.
     */
    class SettingsSection(
        val presentation: ProfileSettingsView
    ) : ProfileSection(
        title = ProfileTranslations.profile().tabs().settings()
    )
}
