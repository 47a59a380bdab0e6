/*
 * Shows the channel status change screen and routes what its presenter returns for a tap. The
 * screen sets the title, draws the router's info section as content and puts its buttons section
 * at the bottom, and both sections share one click handler. Each tap becomes a ChannelStatusResult
 * through createPresenter. handleResult then opens a dialog whose choice loops back into it, runs
 * the authorization flow, goes back, or ignores the tap.
 */
package pl.dorlelor.square.app.screen.settings.security.channel.status

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.settings.security.channel.status.ChannelStatusDependencies
import pl.dorlelor.square.app.feature.settings.security.channel.status.ChannelStatusResult
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem

/**
 * The channel (internet/phone) status change: header, description and infotip above, the two
 * buttons below. The router is read once per dependencies instance.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun RenderContext.ChannelStatusSettingsScreen(dependencies: ChannelStatusDependencies) {
    setupTitle(dependencies.texts)
    val router = remember(dependencies) { dependencies.router }
    // Remembered per dependencies instance, so both sections keep the same handler across
    // recompositions.
    val onClick = remember(dependencies) {
        { placeholder: Placeholder -> handleResult(dependencies, dependencies.createPresenter(placeholder)) }
    }
    ScreenWithBottomSection(
        content = { SectionItem(router.infoSection, onClickListener = onClick) },
        bottomSection = { SectionItem(router.buttonsSection, onClickListener = onClick) },
    )
}

/**
 * Can call itself again through the dialog branch, so chained dialogs are handled one after
 * another.
 */
private fun RenderContext.handleResult(dependencies: ChannelStatusDependencies, result: ChannelStatusResult) {
    when (result) {
        // The footer dialog's choices go back through the presenter.
        is ChannelStatusResult.Model -> getPopupHost().show(result.model) {
            handleResult(dependencies, dependencies.createPresenter(it))
        }
        is ChannelStatusResult.Authorization -> getNavFeature().showWithDefaults(result.authorizationResult) {
            // Any flow result that is not a PresentationResult makes this cast throw.
            handleAuthorizationResult(it as PresentationResult)
        }
        // Closed leaves this screen through the host's back navigation.
        ChannelStatusResult.Closed -> host.goBack()
        // Ignored leaves the screen unchanged.
        ChannelStatusResult.Ignored -> Unit
    }
}

/**
 * Pushes the screen through the default renderer factory, with the global notification, navigation
 * bar and always-dismissible features required.
 */
fun RenderContext.navigateToChangeChannelStatus(presentation: ChannelStatusDependencies) {
    renderWithOptions(
        NavOptions {
            addRequiredFeatures(GlobalNotificationFeature2, NavigationBarFeature(), AlwaysDismissible)
        },
        RendererFactory.createDefault(presentation) { ChannelStatusSettingsScreen(it) },
    )
}

// The form the channel settings screen calls, with the context as first argument.
@JvmName("navigateToChangeChannelStatusIn")
fun navigateToChangeChannelStatus(renderContext: RenderContext, presentation: ChannelStatusDependencies) =
    renderContext.navigateToChangeChannelStatus(presentation)
