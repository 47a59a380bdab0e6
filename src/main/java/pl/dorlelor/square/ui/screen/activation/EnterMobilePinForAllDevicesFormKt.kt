package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.feature.activation.ActivationAction
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.getKeyboardController
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.util.requestFocusInLaunchedEffect
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.input.AuthorizationInput
import pl.dorlelor.square.ui.view.input.PasswordVisibility
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenterUnlimitedText

/**
 * Renders a centred title, a description and the PIN input of an ActionTableStep.
 */
@Composable
fun RenderContext.EnterMobilePinForAllDevicesForm(
    stepModel: ActivationStep.ActionTableStep,
    focusRequester: FocusRequester,
    authorizationListener: (Placeholder) -> Unit,
    actionHandler: (ActivationAction) -> Unit,
) {
    // Actions emitted by the step model are forwarded to actionHandler. The form does not handle
    // them itself.
    PublishObservableEffect(stepModel.action) {
        actionHandler(it)
    }

    TooltipScrollableColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        ScreenComponent {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(padding.vertical.large))
                SegmentedText(
                    stepModel.stepTitle,
                    Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTheme2.typography.title,
                )
                Spacer(Modifier.height(padding.vertical.medium))
                ListRowCenterUnlimitedText(stepModel.description)
                Spacer(Modifier.height(padding.vertical.medium))
                getKeyboardController().KeepVisible2Presses(
                    model = stepModel.table.input,
                ) {
                    // The field shows the model's token and recomposes whenever the token changes,
                    // so the model is the single source of the entered text.
                    val unclaimedText = stepModel.table.input.token.collectAsState()
                    // The visibility toggle survives recomposition but resets to true whenever the
                    // form leaves composition.
                    val visiblePassword = remember { mutableStateOf(true) }
                    AuthorizationInput(
                        model = stepModel.table,
                        text = unclaimedText,
                        ref = visiblePassword,
                        cacheOption = null,
                        usePasswordVisibilityInput = PasswordVisibility.MASKED,
                        onActionListener = {},
                        authorizationListener = { authorizationListener(it) },
                        showCacheCheckbox = true,
                        focusRequester = focusRequester,
                    )
                    // Focus is requested from an effect, after composition, so that focusRequester
                    // is already attached to AuthorizationInput above. Compose throws if focus is
                    // requested before the requester is attached.
                    focusRequester.requestFocusInLaunchedEffect()
                }
                Spacer(Modifier.height(padding.vertical.large))
            }
        }
    }
}
