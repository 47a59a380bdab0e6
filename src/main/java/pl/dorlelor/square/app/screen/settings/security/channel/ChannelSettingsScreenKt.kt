/*
 * Shows the security channel settings screen and routes what its clicks produce.
 * navigateToChannelSettings opens it with required navigation features and binds the dependencies
 * through ChannelSettingsSingletons.settingsRender, which calls showChannelSettings. The screen
 * shows a skeleton until dependencies.navigation yields a model, then lists its sections. Each
 * click goes through channelEventHandler, which asks createPresenter for a ChannelOutput and hands
 * it to dispatchChannelEvent to navigate, open a popup, run a nav action or show a snackbar.
 */
package pl.dorlelor.square.app.screen.settings.security.channel

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.settings.security.channel.ChannelDependencies
import pl.dorlelor.square.app.feature.settings.security.channel.ChannelOutput
import pl.dorlelor.square.app.feature.settings.security.channel.SecuritySection
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.settings.security.channel.status.navigateToChangeChannelStatus
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsTooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
private fun ChannelSettingsScreen(renderContext: RenderContext, dependencies: ChannelDependencies) {
    // The title is set outside SkeletonLoading, so it does not wait for the model to load.
    setupTitle(renderContext, dependencies.texts)
    SkeletonLoading(
        renderContext = renderContext,
        single = dependencies.navigation,
        skeleton = ChannelSettingsSingletons.channelSection,
    ) { model ->
        val contentModel = (model as SecuritySection).items
        ListSectionsTooltipScrollableColumn(
            sections = contentModel,
            modifier = Modifier.fillMaxSize(),
            onClickListener = channelEventHandler(renderContext, dependencies),
        )
    }
}

@Composable
internal fun showChannelSettings(
    renderContext: RenderContext,
    dependencies: ChannelDependencies,
) {
    ChannelSettingsScreen(renderContext, dependencies)
}

/**
 * Recursive: results of an ActionOutput are cast back to ChannelOutput and fed into this function
 * again, and Idle does nothing.
 */
internal fun dispatchChannelEvent(
    renderContext: RenderContext,
    dependencies: ChannelDependencies,
    output: ChannelOutput,
) {
    when (output) {
        is ChannelOutput.PresentationOutput -> navigateToChangeChannelStatus(renderContext, output.presentation)
        is ChannelOutput.ModelOutput -> getPopupHost(renderContext).show(output.model, channelEventHandler(renderContext, dependencies))
        is ChannelOutput.ActionOutput -> getNavFeature(renderContext).showWithDefaults(output.action) { action ->
            dispatchChannelEvent(renderContext, dependencies, action as ChannelOutput)
        }
        is ChannelOutput.WidgetOutput -> getNavFeature(renderContext).showSnackbar(output.model)
        is ChannelOutput.Idle -> Unit
    }
}

/**
 * Returns a new handler on each call; every clicked Placeholder is turned into a ChannelOutput by
 * createPresenter before dispatch.
 */
private fun channelEventHandler(
    renderContext: RenderContext,
    dependencies: ChannelDependencies,
): (Placeholder) -> Unit = { entity: Placeholder ->
    dispatchChannelEvent(renderContext, dependencies, dependencies.createPresenter(entity))
}

fun RenderContext.navigateToChannelSettings(presentation: ChannelDependencies) {
    renderWithOptions(
        options = NavOptions {
            // The screen opens with global notifications, a navigation bar and dismissal that is
            // always allowed.
            addRequiredFeatures(
                GlobalNotificationFeature2,
                NavigationBarFeature(),
                AlwaysDismissible,
            )
        },
        content = render(presentation, content = ChannelSettingsSingletons.settingsRender),
    )
}

/**
 * Alias that opens the same channel settings screen.
 */
fun RenderContext.openSecurityChannel(presentation: ChannelDependencies) = navigateToChannelSettings(presentation)
