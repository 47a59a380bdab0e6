package pl.dorlelor.square.app.screen.settings.pinchange

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import pl.dorlelor.square.app.feature.settings.security.pinchange.loginoralias.LoginOrAliasAction
import pl.dorlelor.square.app.feature.settings.security.pinchange.loginoralias.LoginOrAliasPinChangeView
import pl.dorlelor.square.app.helpers.startCommunication
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.keyboardController
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem

@Composable
private fun PinChangeLoginOrAliasStepSettingsScreen(
    context: RenderContext,
    view: LoginOrAliasPinChangeView
) {
    val androidContext = LocalContext.current
    // Keyed only on view, so both sections share one click handler that is rebuilt only when view
    // changes; it keeps the contexts from that composition.
    val onEntityClick: (Placeholder) -> Unit = remember(view) {
        { entity -> handleEntryClick(context, view, androidContext, entity) }
    }

    val stepSection = view.navigator

    // The buttons list is collected as state so it recomposes when its entities change; the main
    // section is drawn inside the keyboard wrapper.
    ScreenWithBottomSection(
        bottomContent = {
            Column {
                Spacer(modifier = Modifier.height(getPadding().base.top))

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
    // The view decides the action for each click; the when covers every action type.
    when (val action = view.onEvent(entity)) {
        is LoginOrAliasAction.PhoneNumberAction -> {
            startCommunication(action, androidContext)
        }
        LoginOrAliasAction.NoOpAction -> {
            // Ends the flow by popping back to the settings route rather than staying on this
            // step.
            context.host.pop("pl.dorlelor.user.home.tab_user.user.settings")
        }
        is LoginOrAliasAction.DestinationAction -> {
            // The chosen option from the destination screen opens the password step.
            context.navFeature.showWithDefaults(action.destinationScreen) { option ->
                context.pushPinChangePasswordStepSettingsScreen(option)
            }
        }
        // Nothing to do for this action.
        LoginOrAliasAction.BackAction -> Unit
    }
}

fun RenderContext.pushPinChangeLoginOrAliasStepSettingsScreen(presentation: LoginOrAliasPinChangeView) {
    renderWithOptions(
        options = NavOptions("pl.dorlelor.user.home.tab_user.user.change_pin", ChangePinNavOptions),
        content = render(presentation) {
            // The title is set from the view state before the step content is drawn.
            val shellState: RichText = presentation.state
            setupTitle(this, shellState)
            PinChangeLoginOrAliasStepSettingsScreen(this, it)
        }
    )
}

fun RenderContext.pushLoginOrAliasStepScreen(presentation: LoginOrAliasPinChangeView) = pushPinChangeLoginOrAliasStepSettingsScreen(presentation)
