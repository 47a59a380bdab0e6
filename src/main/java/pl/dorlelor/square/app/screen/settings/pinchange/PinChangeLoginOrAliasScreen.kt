/*
 * Renders the login-or-alias step of the PIN change flow as a Compose screen and pushes it onto
 * navigation. The push extension wraps the presentation with the change-PIN nav options and sets
 * the title from the presentation's state before drawing the screen. The screen puts the step's
 * main section, wrapped by the keyboard, in the bottom area and the collected button items on top,
 * and both share one click handler. Each click goes to the view's onEvent, and the returned action
 * selects dialling, popping back to settings, opening the password step, or nothing.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package pl.dorlelor.square.app.screen.settings.pinchange

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import pl.dorlelor.square.app.feature.settings.security.pinchange.loginoralias.LoginOrAliasAction
import pl.dorlelor.square.app.feature.settings.security.pinchange.loginoralias.LoginOrAliasPinChangeView
import pl.dorlelor.square.app.feature.settings.security.pinchange.loginoralias.LoginOrAliasSection
import pl.dorlelor.square.app.feature.settings.security.pinchange.password.PasswordChangeScreen
import pl.dorlelor.square.app.helpers.startCommunication
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.keyboardController
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.keyboard.VeloKeyboardHandler
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem

@Composable
private fun PinChangeLoginOrAliasStepSettingsScreen(
    context: RenderContext,
    view: LoginOrAliasPinChangeView
) {
    val androidContext = LocalContext.current
    // The handler is rebuilt only when the view changes, so both sections get the same lambda
    // across recompositions; it captures the Android context that starting communication needs.
    val onEntityClick: (Placeholder) -> Unit = remember(view) {
        { entity -> handleEntryClick(context, view, androidContext, entity) }
    }

    val stepSection = view.navigator

    ScreenWithBottomSection(
        bottomContent = {
            Column {
                // The spacing above and below the main section comes from the theme's base padding
                // top and bottom values.
                Spacer(modifier = Modifier.height(getPadding().base.top))

                // The keyboard controller ties the custom keyboard to the login input model of the
                // main section.
                context.keyboardController.WithKeyboard(
                    entity = stepSection.mainSection.entity
                ) {
                    SectionItem(section = stepSection.mainSection, onEntityClick = onEntityClick)
                }

                Spacer(modifier = Modifier.height(getPadding().base.bottom))
            }
        },
        topContent = {
            val buttonsSection = stepSection.buttonsSection.entities.collectAsState()
            ListItemsColumn(entities = buttonsSection.value, onEntityClick = onEntityClick)
        }
    )
}

private fun handleEntryClick(
    context: RenderContext, view: LoginOrAliasPinChangeView, androidContext: Context,
    entity: Placeholder
) {
    // The view maps the clicked entity to an action, and that action decides what the screen does
    // next.
    when (val action = view.onEvent(entity)) {
        is LoginOrAliasAction.PhoneNumberAction -> {
            startCommunication(action, androidContext)
        }
        LoginOrAliasAction.NoOpAction -> {
            // NoOpAction leaves this step by asking the host to pop to the settings route id.
            context.host.pop("pl.dorlelor.user.home.tab_user.user.settings")
        }
        is LoginOrAliasAction.DestinationAction -> {
            // Shows the destination with default handling; the chosen option is cast to the
            // password change screen and pushed as the next step.
            context.navFeature.showWithDefaults(action.destinationScreen) { option ->
                context.pushPinChangePasswordStepSettingsScreen(option)
            }
        }
        // Nothing to do for this action.
        LoginOrAliasAction.BackAction -> Unit
    }
}

/**
 * Pushes under the change-PIN route id with ChangePinNavOptions, and sets the title from the
 * presentation's state before the screen body is composed.
 */
fun RenderContext.pushPinChangeLoginOrAliasStepSettingsScreen(presentation: LoginOrAliasPinChangeView) {
    renderWithOptions(
        options = NavOptions("pl.dorlelor.user.home.tab_user.user.change_pin", ChangePinNavOptions),
        content = render(presentation) {
            val shellState: RichText = presentation.state
            setupTitle(this, shellState)
            PinChangeLoginOrAliasStepSettingsScreen(this, it)
        }
    )
}

/**
 * An alias with a shorter name that delegates unchanged.
 */
fun RenderContext.pushLoginOrAliasStepScreen(presentation: LoginOrAliasPinChangeView) = pushPinChangeLoginOrAliasStepSettingsScreen(presentation)

// The step's parts and the shared widgets under the names this screen calls them by: the login
// field the custom keyboard serves, the button list's items, the destination task, and the
// section, list and keyboard composables with their argument names.
private val LoginOrAliasSection.MainSection.entity: TextInputModel get() = login
/**
 * The button section's items are read as a holder of state provider lists, and the suppression
 * covers that unchecked generic cast.
 */
@Suppress("UNCHECKED_CAST")
private val LoginOrAliasSection.ButtonsSection.entities get() = items as StateHolder<List<StateProvider>>
private val LoginOrAliasAction.DestinationAction.destinationScreen get() = destinationScreenSingle

@Composable
private fun VeloKeyboardHandler.WithKeyboard(entity: TextInputModel, content: @Composable () -> Unit) =
    VeloKeyboard(entity, content = content)

@Composable
private fun SectionItem(section: ItemList, onEntityClick: (Placeholder) -> Unit) =
    section.SectionItem(onClickListener = onEntityClick)

@Composable
private fun ListItemsColumn(entities: List<StateProvider>, onEntityClick: (Placeholder) -> Unit) =
    ListItemsColumn(items = entities, onClickListener = onEntityClick)

@Composable
private fun ScreenWithBottomSection(
    bottomContent: @Composable ColumnScope.() -> Unit,
    topContent: @Composable ColumnScope.() -> Unit,
) = ScreenWithBottomSection(content = topContent, bottomSection = bottomContent)

/** The chosen option of the destination screen, the password step's presentation. */
private fun RenderContext.pushPinChangePasswordStepSettingsScreen(option: Any?) =
    pushPinChangePasswordStepSettingsScreen(option as PasswordChangeScreen)
