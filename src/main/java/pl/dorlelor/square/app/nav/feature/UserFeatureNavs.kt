/*
 * Pushes entries onto the host's "pl.dorlelor.root" region, each with a new UserFeature built from
 * getSession(session) plus NavFeatureVisibility and GlobalNotificationFeature2. pushPepSurvey
 * shows the first survey screen with a navigation bar and AlwaysDismissible. pushUserFeature
 * pushes a named entry with empty content and AlwaysVisibleNavFeature, and returns the resulting
 * context.
 */
package pl.dorlelor.square.app.nav.feature

import pl.dorlelor.square.app.AppScope
import pl.dorlelor.square.app.getSession
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.PepSurveyFirstStepPresenter
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.screen.pepsurvey.FirstSurveyScreen
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.nav.NavDestination
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

/**
 * Does nothing when the host has no "pl.dorlelor.root". Unlike pushUserFeature, no name or animation
 * is set and the survey screen is rendered.
 */
fun RenderContext.pushPepSurvey(session: AppScope, presentation: PepSurveyFirstStepPresenter) {
    // The safe call skips rendering when renderNamed finds no root, and the function returns Unit
    // in both cases, so callers cannot tell whether a screen was pushed.
    host
        .renderNamed("pl.dorlelor.root")
        ?.renderWithOptions(
            options = NavOptions.of(
                UserFeature(
                    userSession = getSession(session),
                    informContextChanged = false,
                    notificationText = null,
                    notificationIcon = null,
                ),
                NavFeatureVisibility,
                GlobalNotificationFeature2,
                NavigationBarFeature(),
                AlwaysDismissible,
            ),
            content = render(presentation) {
                FirstSurveyScreen(
                    presentation = presentation,
                )
            },
        )
}

/**
 * Returns null, and renders nothing, when the host has no "pl.dorlelor.root".
 */
fun RenderContext.pushUserFeature(
    session: AppScope,
    informContextChanged: Boolean = false,
    notificationText: RichText? = null,
    notificationIcon: Icon? = null,
    destination: NavDestination? = null,
): RenderContext? {
    // The caller receives the result of renderWithOptions as it is, including null.
    return host
        .renderNamed("pl.dorlelor.root")
        ?.renderWithOptions(
            options = NavOptions {
                // The pushed entry is registered under "pl.dorlelor.user".
                setNamed("pl.dorlelor.user")
                // A null destination, the default, is passed to setAnimationType unchanged.
                setAnimationType(destination)
                // The notification arguments and informContextChanged reach UserFeature unchanged,
                // so a caller that omits them gets false and nulls; the entry's content is
                // Renderer.empty().
                addRequiredFeatures(
                    UserFeature(
                        userSession = getSession(session),
                        informContextChanged = informContextChanged,
                        notificationText = notificationText,
                        notificationIcon = notificationIcon,
                    ),
                    NavFeatureVisibility,
                    GlobalNotificationFeature2,
                    AlwaysVisibleNavFeature,
                )
            },
            content = Renderer.empty(),
        )
}
