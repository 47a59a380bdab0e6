/*
 * Renders the mobile password define screen from a DefineMobilePasswordView and turns what the
 * view emits into navigation. navigateToDefine opens the screen over the current one with the
 * notification, navigation bar, dismissible and keyboard features, and renders
 * MobilePasswordDefineSettingsScreen with the view. That composable sets the title from the view
 * state and shows either the pattern step or the password fields step, depending on the
 * navigator's current section. Both the actions the view publishes and the button clicks go
 * through RenderContext.handleEvent. There a requested action is shown through navFeature with its
 * result passed to the authorization handler, and a dismissal navigates to the settings route.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package pl.dorlelor.square.app.screen.settings.security.mobilepassword.define

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.DefineMobilePasswordView
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.PasswordDefineResult
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.PasswordDefineSections
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.KeyboardFeature
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.input.pattern.PatternInput
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemResolver
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem

/**
 * Password fields step: the fields sit in the main content after a section-top gap, and the
 * buttons, when present, sit in the bottom area with each click passed to onWidgetClicked.
 */
@Composable
private fun ContentInputPassword(
    fieldsSection: PasswordDefineSections.PasswordFieldsSection,
    actionSection: PasswordDefineSections.ActionButtonsSection?,
    onWidgetClicked: (Placeholder) -> Unit
) {
    ScreenWithBottomSection(
        content = {
            Column {
                Spacer(modifier = Modifier.height(dimensions().spacing.sectionTop))
                SectionItem(fieldsSection)
            }
        },
        bottomContent = {
            Column {
                // With a null action section the bottom area holds only the screen-bottom spacer.
                actionSection?.let { section ->
                    SectionItem(section, onActionClicked = onWidgetClicked)
                }
                Spacer(modifier = Modifier.height(dimensions().spacing.screenBottom))
            }
        }
    )
}

/**
 * Pattern step: the description rows come from the section's state holder, and the pattern field
 * is centred horizontally below them.
 */
@Composable
private fun ContentPattern(section: PasswordDefineSections.DescriptionInputSection) {
    ScreenComponent {
        Column {
            Spacer(modifier = Modifier.height(dimensions().spacing.screenTop))
            // The description holder's current value is read through collectAsState and handed to
            // ListItemResolver, which draws the rows from it.
            ListItemResolver(section.items.collectAsState().value)
            Column(
                modifier = Modifier.fillMaxWidth().padding(bottom = 140.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                PatternInput(section.pattern) { }
            }
        }
    }
}

@Composable
private fun MobilePasswordDefineSettingsScreen(
    renderContext: RenderContext,
    view: DefineMobilePasswordView
) {
    // Remembered per renderContext, so the same handler instance is passed to the effect until the
    // context changes.
    val onEvent: CoroutineScope.(PasswordDefineResult) -> Unit = remember(renderContext) {
        { event -> renderContext.handleEvent(event) }
    }
    // Each item published on view.action is cast to PasswordDefineResult by the local wrapper and
    // handled by onEvent; an item of another type makes that cast throw ClassCastException.
    PublishObservableEffect(view.action, onEvent)
    // A clicked button's placeholder is turned into a result by view.onEvent and handled in the
    // same way as a published action; the lambda is rebuilt only when view changes.
    val contentWithPlaceholders: (Placeholder) -> Unit = remember(view) {
        { placeholder -> renderContext.handleEvent(view.onEvent(placeholder)) }
    }
    setupTitle(renderContext, view.state)
    // Only the two known section kinds draw content; for any other ValidatableSection the screen
    // body stays empty while the title is still set.
    when (val section = view.navigator.section) {
        is PasswordDefineSections.DescriptionInputSection -> ContentPattern(section)
        is PasswordDefineSections.PasswordFieldsSection -> ContentInputPassword(
            section,
            view.navigator.actionSection,
            contentWithPlaceholders
        )
        else -> {}
    }
}

/**
 * Obsługuje eventy aktualnego body prezentera
 */
private fun RenderContext.handleEvent(event: PasswordDefineResult) {
    // Only ActionRequested and Dismissed lead to navigation; Completed is accepted and ignored
    // here.
    when (event) {
        is PasswordDefineResult.ActionRequested -> {
            // The requested GuardedTask is shown with default options, and whatever it ends with
            // is cast to PresentationResult before handleAuthorizationResult takes it.
            navFeature.showWithDefaults(event.result) { handleAuthorizationResult(it) }
        }
        is PasswordDefineResult.Dismissed -> {
            // Dismissal navigates the host to the user settings route.
            host.navigateTo("pl.dorlelor.user.home.tab_user.user.settings")
        }
        is PasswordDefineResult.Completed -> {}
    }
}

/**
 * Wyświetla ekran definiowania hasła mobilnego dla podanej prezentacji.
 */
fun RenderContext.navigateToDefine(presentation: DefineMobilePasswordView) {
    // The options name this screen's route, and the features listed in them are added as required
    // for it.
    renderOverScreen(
        NavOptions("pl.dorlelor.user.home.tab_user.user.mobile_password_define") {
            addRequiredFeatures(
                GlobalNotificationFeature2,
                NavigationBarFeature(),
                AlwaysDismissible,
                KeyboardFeature(),
            )
        },
        render(presentation) { MobilePasswordDefineSettingsScreen(this, it) }
    )
}

// The presentation's parts under the names this screen reads them by: the current section and its
// buttons, the pattern step's description rows and pattern field, the requested action's task.
private val PasswordDefineSections.section: PasswordDefineSections.ValidatableSection get() = passwordSection
private val PasswordDefineSections.actionSection: PasswordDefineSections.ActionButtonsSection? get() = actionButtons
/**
 * The unchecked cast only fixes the generic type; if description is not a StateHolder at all, the
 * cast throws when the pattern step reads its items.
 */
@Suppress("UNCHECKED_CAST")
private val PasswordDefineSections.DescriptionInputSection.items: StateHolder<Any?> get() = description as StateHolder<Any?>
private val PasswordDefineSections.DescriptionInputSection.pattern get() = input
/**
 * ActionRequested carries the task as action, and result is the name handleEvent reads it by.
 */
private val PasswordDefineResult.ActionRequested.result: GuardedTask get() = action

/** The button section, each button's click handed on as [onActionClicked]. */
@Composable
private fun SectionItem(section: ItemList, onActionClicked: (Placeholder) -> Unit) =
    section.SectionItem(onClickListener = onActionClicked)

/** The presenter's [PasswordDefineResult] events, as [effect] takes them. */
@Composable
private fun PublishObservableEffect(stateHolder: ReadOnlyStateHolder<*>?, effect: CoroutineScope.(PasswordDefineResult) -> Unit) =
    pl.dorlelor.square.ui.util.PublishObservableEffect(stateHolder) { effect(it as PasswordDefineResult) }

/** The authorization the requested action ends in, as [handleAuthorizationResult] takes it. */
private fun RenderContext.handleAuthorizationResult(result: Any?) =
    handleAuthorizationResult(result as PresentationResult)

/** The define screen opens as a new screen over the settings one. */
private fun RenderContext.renderOverScreen(options: NavOptions, content: Renderer) = renderWithOptions(options, content)
