/*
 * Provides the notifications screen's loading placeholders as composable lambdas.
 * `contentLambdaOne` draws the whole-screen skeleton. `contentLambdaTwo` lays out, within a
 * column, a spaced menu-carousel placeholder followed by the operations skeleton.
 */
package pl.dorlelor.square.app.screen.notifications

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.screen.notifications.operations.NotificationsOperationsSkeleton
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.widget.carousel.menu.MenuCarouselLoading

object NotificationsScreenComposables {
    /**
     * Used by `NotificationsFeature` as the skeleton while the tab selection loads.
     */
    val contentLambdaOne: @Composable () -> Unit = {
        NotificationsSkeleton()
    }

    /**
     * Each placeholder is preceded by a large theme padding, which separates the carousel
     * placeholder from the top and from the operations skeleton.
     */
    val contentLambdaTwo: @Composable ColumnScope.() -> Unit = {
        Spacer(modifier = Modifier.height(appTheme().padding.large))
        MenuCarouselLoading()

        Spacer(modifier = Modifier.height(appTheme().padding.large))
        NotificationsOperationsSkeleton()
    }
}
