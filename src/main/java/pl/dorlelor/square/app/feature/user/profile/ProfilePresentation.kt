/*
 * Builds the profile screen: a fixed header text, and a tab bar whose two tabs are created from
 * the AppComponent once, when the presentation is constructed.
 */
package pl.dorlelor.square.app.feature.user.profile

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations.ProfileTranslations

class ProfilePresentation(
    userPresentationFactory: AppComponent,
) : BasePresentation(),
    ProfileView
{
    override val header: RichText = ProfileTranslations.profile().title()

    // The tab order is the list order: the context tab first, then the settings tab.
    override val navigation: TabSelection = TabSelection(
        listOf(
            ProfileSection.ContextSection(userPresentationFactory.createUserProfileContext()),
            ProfileSection.SettingsSection(userPresentationFactory.newLanguageSettingsPresenter()),
        ),
    )
}
