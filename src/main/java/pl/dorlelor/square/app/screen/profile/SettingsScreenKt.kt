/*
 * Builds the profile settings screen and sends taps on its entries to other screens.
 * pushProfileSettingsScreen pushes the screen with a navigation bar and always-dismissible
 * features, sets the title and renders SettingsScreen. SettingsScreen shows a skeleton until the
 * presentation's content task yields a SettingsList, then draws the list's non-null sections in a
 * scrollable column. Each tap goes through clickHandler, which asks the presentation to turn the
 * tapped entry into a SettingsAction and calls the navigation function for that action, doing
 * nothing for Empty. The private overloads at the end adapt these calls to the shared widgets'
 * parameter names.
 */
package pl.dorlelor.square.app.screen.profile

import android.content.Context
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.user.profile.settings.SettingsList
import pl.dorlelor.square.app.widget.FilePath
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.ui.screen.profile.renderLoading
import pl.dorlelor.square.app.feature.user.profile.settings.ProfileSettingsView
import pl.dorlelor.square.app.feature.user.profile.settings.SettingsAction
import pl.dorlelor.square.app.helpers.openWebsite
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.feature.settings.pushnotificatios.navigateToPushNotificationsSettings
import pl.dorlelor.square.app.screen.settings.consents.internal.pushConsentListScreen
import pl.dorlelor.square.app.screen.settings.consents.thirdparty.navigateToThirdPartyConsents
import pl.dorlelor.square.app.screen.settings.interfacestyle.navigateToInterfaceStyle
import pl.dorlelor.square.app.screen.settings.language.navigateToLanguageSettings
import pl.dorlelor.square.app.screen.settings.limits.navigateToLimits
import pl.dorlelor.square.app.screen.blik.limits.navigateToLimits as navigateToBlikLimits
import pl.dorlelor.square.app.screen.settings.mifidquestionnaire.pushMifidQuestionnaireSettingsScreen
import pl.dorlelor.square.app.screen.settings.pinchange.pushLoginOrAliasStepScreen
import pl.dorlelor.square.app.screen.settings.security.authorizationmethod.pushDashboardSettingsScreen
import pl.dorlelor.square.app.screen.settings.security.biometry.openBiometrySettings
import pl.dorlelor.square.app.screen.settings.security.channel.navigateToChannelSettings
import pl.dorlelor.square.app.screen.settings.security.mobilepassword.change.navigateToMobilePasswordChange
import pl.dorlelor.square.app.screen.settings.startscreen.navigateToStartScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsColumnScrollableTo
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

internal fun RenderContext.pushProfileSettingsScreen(presentation: ProfileSettingsView) {
    // The options and the content lambda are passed together, so the required features apply to
    // the screen this render produces.
    renderWithOptions(
        options = NavOptions {
            // Both features are added as required, so every push of this screen asks for the
            // navigation bar and the always-dismissible behaviour.
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        content = render(presentation) {
            // The title is set inside the rendered block from presentation.header, before the list
            // is composed.
            setupTitle(presentation.header)

            // it is the value that render hands the block, so SettingsScreen works with what
            // render supplies rather than with the captured parameter.
            SettingsScreen(presentation = it)
        }
    )
}

/**
 * The RenderContext receiver lets the click handler navigate from it. The pendingContent parameter
 * name makes this call resolve to the private SkeletonLoading overload below.
 */
@Composable
internal fun RenderContext.SettingsScreen(presentation: ProfileSettingsView) {
    // While the content task is pending, settingsLambda shows the skeleton. Once it finishes, the
    // model supplies its sections with null slots dropped and its title as the key to scroll to.
    SkeletonLoading(
        content = presentation.content,
        pendingContent = settingsLambda
    ) { model ->
        ListSectionsColumnScrollableTo(sections = model.sections, scrollTo = model.scrollTo, clickCallback = this clickHandler presentation)
    }
}

// Resolves the clicked entry to an action and opens the matching screen.
private infix fun RenderContext.clickHandler(presentation: ProfileSettingsView): (Placeholder) -> Unit = { entity ->
    when (val state = presentation.toState(entity)) {
        is SettingsAction.ShowModel -> openWebsite(context, state.model)
        is SettingsAction.ShowBiometry -> openBiometrySettings(state.presentation)
        is SettingsAction.ShowAuthorizationMethods -> pushDashboardSettingsScreen(state.presentation)
        is SettingsAction.ShowMobilePasswordChange -> navigateToMobilePasswordChange(state.presentation)
        is SettingsAction.ShowPinChange -> pushLoginOrAliasStepScreen(state.presentation)
        is SettingsAction.ShowChannel -> navigateToChannelSettings(state.presentation)
        is SettingsAction.ShowExternal -> navigateToExternalService(state.presentation)
        is SettingsAction.ShowConsents -> pushConsentListScreen(state.presentation)
        is SettingsAction.ShowMifidQuestionnaire -> pushMifidQuestionnaireSettingsScreen(presentation = state.presentation)
        is SettingsAction.ShowPushNotifications -> navigateToPushNotificationsSettings(state.presentation)
        is SettingsAction.ShowSettingsBlikLimits -> navigateToBlikLimits(presentation = state.presentation)
        is SettingsAction.ShowLimits -> navigateToLimits(state.presentation)
        is SettingsAction.ShowStartScreen -> navigateToStartScreen(state.presentation)
        is SettingsAction.ShowThirdPartyConsents -> navigateToThirdPartyConsents(state.presentation)
        is SettingsAction.ShowLanguage -> navigateToLanguageSettings(state.presentation)
        is SettingsAction.ShowInterfaceStyle -> navigateToInterfaceStyle(presentation = state.presentation)
        is SettingsAction.Empty -> { }
    }
}

// The screen's calls in the forms they are written in.

/** The settings skeleton (the profile settings loading) while the content task runs. */
private val settingsLambda: @Composable () -> Unit = { renderLoading() }

/** The content task yields the settings list. */
@Composable
private fun RenderContext.SkeletonLoading(
    content: GuardedTask,
    pendingContent: @Composable () -> Unit,
    body: @Composable (SettingsList) -> Unit,
) {
    // The skeleton is passed under the shared widget's skeleton name, and the task's result is
    // cast. The content task must therefore yield a SettingsList, or the cast throws
    // ClassCastException.
    SkeletonLoading(content, skeleton = pendingContent) { body(it as SettingsList) }
}

/** The list's sections, its empty slots skipped. */
private val SettingsList.sections: List<StateHolder> get() = items.filterNotNull()

/** The section the screen was opened for (the mapper's section type name), scrolled into view. */
private val SettingsList.scrollTo: String? get() = title

/**
 * This function has the same name as the shared widget. Kotlin picks this one for the scrollTo and
 * clickCallback argument names, and the shared one for selectedKey and onClickListener.
 */
@Composable
private fun ListSectionsColumnScrollableTo(sections: List<StateHolder>, scrollTo: String?, clickCallback: (Placeholder) -> Unit) {
    // scrollTo is handed on as selectedKey, and a null title is passed through unchanged.
    ListSectionsColumnScrollableTo(sections = sections, selectedKey = scrollTo, onClickListener = clickCallback)
}

/**
 * Lets clickHandler call openWebsite with the context as the first argument; the work is done by
 * the Context extension from the helpers package.
 */
private fun openWebsite(context: Context, model: FilePath) = context.openWebsite(model)
