/*
 * Shows a blockade screen built from a BlockadePresenter's state and sends its button clicks back
 * through that presenter. ProfileBlockadeScreen makes one remembered handler per presenter. The
 * body's optional action button and the bottom close button share it. Each click reaches
 * handleUiEvent, which asks the presenter for a BlockadeAction and then starts a phone call,
 * reopens navigation or does nothing. navigateToBlockade pushes the screen with navigation
 * visible, branding only when a segment mode is given, and the user feature removed.
 */
package pl.dorlelor.square.app.screen.login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.AppBootstrap
import pl.dorlelor.square.app.common.domain.SegmentMode
import pl.dorlelor.square.app.feature.communication.CommunicationBase
import pl.dorlelor.square.app.feature.user.blockade.presentation.BlockadeAction
import pl.dorlelor.square.app.feature.user.blockade.presentation.BlockadePresenter
import pl.dorlelor.square.app.feature.user.blockade.presentation.ProfileBlockadeModel
import pl.dorlelor.square.app.helpers.startCommunication
import pl.dorlelor.square.app.nav.feature.BrandingFeature
import pl.dorlelor.square.app.nav.feature.NavFeatureVisibility
import pl.dorlelor.square.app.nav.feature.UserFeature
import pl.dorlelor.square.app.nav.getContext
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.icons.Illustrations
import pl.dorlelor.square.ui.nav.NavBackHandler
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.icon.AppIcon
import pl.dorlelor.square.ui.widget.list.styleguide.button.Widget

@Suppress("FunctionName")
@Composable
internal fun ProfileBlockadeScreen(renderContext: RenderContext, presentation: BlockadePresenter) {
    // Keyed on presentation, so the same handler survives recomposition and a new one is built
    // only when the presenter changes; the button lambdas then never call an old presenter.
    val handler = remember(presentation) {
        fun(widget: Placeholder) {
            handleUiEvent(renderContext, widget, presentation)
        }
    }

    // System back runs ProfileBlockadeExitAction, which reopens navigation just as the Retry
    // action does.
    NavBackHandler(
        renderContext = renderContext,
        key = presentation,
        backAction = ProfileBlockadeExitAction
    )

    // The close button is kept in the bottom section, apart from the body's optional action
    // button, but both report through the same handler.
    ScreenWithBottomSection(
        content = {
            Content(presentation.blockadeState, handler)
        },
        bottomSection = {
            BottomButton(presentation.blockadeState.close, handler)
        }
    )
}

@Composable
private fun Content(model: ProfileBlockadeModel, onAction: (Placeholder) -> Unit) {
    ScreenComponent {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppIcon(
                model = Illustrations.blockade,
                size = 190.dp
            )

            Spacer(Modifier.height(dimensions.spacing.medium))

            ContentText(model.header, AppTheme.typography.heading)

            // The spacer sits inside let, so a null message leaves no gap under the header.
            model.message?.let {
                Spacer(Modifier.height(dimensions.spacing.medium))
                ContentText(it, AppTheme.typography.body)
            }

            // Widget reports its action as Any?, so the cast throws ClassCastException if anything
            // other than a Placeholder arrives.
            model.actionButton?.let {
                Spacer(Modifier.height(dimensions.spacing.large))
                it.Widget({ action: Any? -> onAction(action as Placeholder) })
            }
        }
    }
}

@Composable
private fun ContentText(msg: RichText, type: SegmentedTextStyle) {
    // Unlimited lines means header and message are never cut short; centring matches the column's
    // horizontal alignment.
    SegmentedText(
        text = msg,
        textAlign = TextAlign.Center,
        maxLines = MaxLinesOption.UNLIMITED,
        style = type
    )
}

@Composable
private fun BottomButton(button: Button, onAction: (Placeholder) -> Unit) {

    Column(modifier = Modifier) {

        button.Widget({ action: Any? -> onAction(action as Placeholder) })

        // Leaves a medium gap below the close button.
        Spacer(Modifier.height(dimensions.spacing.medium))

    }

}

/* Runs the action the presenter resolves for the given widget event. */
private fun handleUiEvent(renderContext: RenderContext, widget: Placeholder, presentation: BlockadePresenter) {
    // The presenter maps the clicked widget to an action. PhoneCall is cast to CommunicationBase
    // to start the call with the Android context. Dismiss does nothing here.
    when (val action = presentation.createBlockadeScreen(widget)) {
        is BlockadeAction.PhoneCall -> (action as CommunicationBase).startCommunication(renderContext.getContext())
        BlockadeAction.Retry -> AppBootstrap.openNavigation()
        BlockadeAction.Dismiss -> Unit
    }
}

fun RenderContext.navigateToBlockade(presentation: BlockadePresenter, userSession: SegmentMode?) {
    renderWithOptions(
        NavOptions {
            addRequiredFeatures(NavFeatureVisibility)
            // Branding is added only when a segment mode is known; with null the screen shows
            // without it.
            if (userSession != null) {
                addRequiredFeatures(BrandingFeature(userSession))
            }
            // The user feature is expelled while the blockade is shown.
            addExpelledFeatures(UserFeature::class)
        },
        render(presentation, ProfileBlockadeNavigation, ProfileBlockadeSingletons.profileComposable)
    )
}

/**
 * Same as navigateToBlockade under another name.
 */
fun RenderContext.pushProfileBlockadeScreen(presentation: BlockadePresenter, userSession: SegmentMode?) =
    navigateToBlockade(presentation, userSession)
