/*
 * Shows the credentials recovery screen and carries out whatever the user taps on it.
 * navigateToCredentialsRecovery opens the screen through renderWithOptions, and render passes the
 * presentation to CredentialsRecoveryScreen. That composable sets the toolbar title and draws
 * Content, a scrollable column with a header section and rows of quick shortcuts. Every tap
 * produces a Placeholder that goes to dispatchAction. The presentation turns it into a
 * RecoveryAction, which leads to starting a phone communication, opening a URL, or doing nothing
 * for close.
 */
package pl.dorlelor.square.app.screen.activation.credentialsrecovery

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.activation.credentialsrecovery.CredentialsRecoveryView
import pl.dorlelor.square.app.feature.activation.credentialsrecovery.RecoveryAction
import pl.dorlelor.square.app.feature.activation.credentialsrecovery.RecoverySectionModel
import pl.dorlelor.square.app.helpers.openUrl
import pl.dorlelor.square.app.helpers.startCommunication
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.shourtcut.QuickShortcutRows

/**
 * The layout runs top to bottom: a small spacer, the header section, a large spacer, then the
 * shortcut rows. The header and the shortcuts share the one onClick handler.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Content(
    content: RecoverySectionModel,
    onClick: (Placeholder) -> Unit,
) = TooltipScrollableColumn(
    modifier = Modifier.fillMaxSize(),
) {
    Spacer(modifier = Modifier.height(getPadding().spacings.small))
    content.headerSection.SectionItem(
        onClickListener = onClick,
    )
    Spacer(modifier = Modifier.height(getPadding().spacings.large))

    // Each shortcut reports its own id, so header clicks and shortcut clicks reach dispatchAction
    // in the same Placeholder form.
    QuickShortcutRows(content.actions) { onClick(it.id) }
}

@Composable
private fun CredentialsRecoveryScreen(
    renderContext: RenderContext,
    presentation: CredentialsRecoveryView,
) {
    setupTitle(renderContext, presentation.toolbar)
    val content = presentation.content
    // The remember call is keyed on renderContext and presentation, so Content keeps the same
    // lambda across recompositions until either value changes.
    val onClick: (Placeholder) -> Unit = remember(renderContext, presentation) {
        { dispatchAction(renderContext, it, presentation) }
    }

    Content(content, onClick)
}

private fun dispatchAction(
    renderContext: RenderContext,
    placeholder: Placeholder,
    presentation: CredentialsRecoveryView,
) {
    // The presentation decides which action a placeholder stands for, and this function only
    // carries that action out with the render context's context.
    when (val action = presentation.createAction(placeholder)) {
        is RecoveryAction.PhoneRecoveryAction -> action.startCommunication(renderContext.context)
        is RecoveryAction.UrlRecoveryAction -> renderContext.context.openUrl(action.url)
        RecoveryAction.CloseRecoveryAction -> {
            /* it's just close action */
        }
    }
}

/**
 * Opens the credentials recovery screen for the given presentation.
 */
fun RenderContext.navigateToCredentialsRecovery(presentation: CredentialsRecoveryView) {
    renderWithOptions(
        NavOptions {
            // These four features are attached to this navigation entry only, through the
            // NavOptions builder.
            features(EchoFeature, NavigationBarFeature(), AlwaysDismissible, GlobalNotificationFeature2)
        },
        render(presentation) { CredentialsRecoveryScreen(this, it) },
    )
}

/**
 * This alias has exactly the same behaviour as navigateToCredentialsRecovery.
 */
fun RenderContext.renderCredentialsRecovery(presentation: CredentialsRecoveryView) = navigateToCredentialsRecovery(presentation)
