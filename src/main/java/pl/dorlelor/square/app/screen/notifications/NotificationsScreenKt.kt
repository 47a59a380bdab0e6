/*
 * Opens the notifications tab. Both entry points render under one navigation key, require a
 * navigation bar plus a notifications feature built around a presenter, and pass an empty
 * renderer. The first takes the presenter from the user session, while the second takes one from
 * its caller.
 */
package pl.dorlelor.square.app.screen.notifications

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.notifications.NotificationsScreen
import pl.dorlelor.square.app.nav.feature.UserFeature
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.widget.card.account.CardRowLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

fun RenderContext.navigateToNotifications() {
    // The cast assumes the registered feature is a UserFeature; any other type throws
    // ClassCastException.
    val presentation = (getFeature(UserFeature::class) as UserFeature).userSession.notificationsPresenter
    renderWithOptions(
            NavOptions("pl.dorlelor.user.home.tab_notifications.notifications") {
                addRequiredFeatures(
                        NavigationBarFeature(),
                        NotificationsFeature(presentation)
                )
            },
            Renderer.empty()
    )
}

// The form the header bar's tab init calls, with the tab's stack as argument.
@JvmName("navigateToNotificationsIn")
fun navigateToNotifications(renderContext: RenderContext) = renderContext.navigateToNotifications()

/**
 * Uses the same key and features as navigateToNotifications, so a change to either one should be
 * made in both.
 */
fun RenderContext.navigateToNotificationsPresentation(
    presentation: NotificationsScreen
) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.tab_notifications.notifications") {
            addRequiredFeatures(
                NavigationBarFeature(),
                NotificationsFeature(presentation)
            )
        },
        Renderer.empty()
    )
}

@Composable
internal fun NotificationsSkeleton() {
    // Uses a card-row placeholder as the row content of the column skeleton.
    fullColumnSkeleton { CardRowLoading() }
}
