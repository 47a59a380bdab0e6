/*
 * Registers an announcement destination that requires the navigation bar and always-dismissible
 * features and renders a composable for the given presentation. The composable sets the title from
 * the presentation's header and draws the Announcement widget from its router state. Widget
 * clicks, converted by createAdapter, and events published on footer both go through handleAction,
 * which maps each event to one navigation effect.
 */
package pl.dorlelor.square.app.screen.announcement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementEvent
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementScreen as AnnouncementPresentation
import pl.dorlelor.square.app.helpers.openAppSettings
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.widget.announcement.Announcement

internal fun RenderContext.navigateToAnnouncement(presentation: AnnouncementPresentation) {
    renderWithOptions(
        options = NavOptions {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )
        },
        content = render(presentation) {
            AnnouncementScreen(this, it)
        }
    )
}

@Composable
private fun AnnouncementScreen(
    renderContext: RenderContext,
    presentation: AnnouncementPresentation
) {
    val state = presentation.router
    renderContext.setupTitle(presentation.header)

    // Keying remember on renderContext and presentation keeps one listener instance across
    // recompositions and rebuilds it only when either changes.
    val onWidgetClicked: (Placeholder) -> Unit = remember(renderContext, presentation) {
        { renderContext.handleAction(presentation.createAdapter(it)) }
    }

    // Events published by the presentation are handled the same way as widget clicks.
    PublishObservableEffect(presentation.footer) {
        // The unchecked cast throws ClassCastException if footer publishes anything that is not an
        // AnnouncementEvent.
        renderContext.handleAction(it as AnnouncementEvent)
    }

    Announcement(
        state = state,
        eventListener = onWidgetClicked
    )
}

private fun RenderContext.handleAction(action: AnnouncementEvent) {
    // Closed calls openAppSettings on the context, LocationGranted asks the host to go back, and
    // Dismissed leaves the screen as it is.
    when (action) {
        AnnouncementEvent.Closed -> context.openAppSettings()
        AnnouncementEvent.LocationGranted -> host.goBack()
        AnnouncementEvent.Dismissed -> Unit
    }
}
