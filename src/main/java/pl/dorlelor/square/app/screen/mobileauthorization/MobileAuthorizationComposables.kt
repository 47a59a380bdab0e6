/*
 * Holds replaceable composable lambdas for the mobile authorization screen: the content renderer,
 * the loading placeholder and the shimmer rows inside that placeholder. Each is a var, so callers
 * get whatever value is current when they read it. The content lambda forwards to
 * mobileAuthorizationScreen, and the skeleton lambda calls MobileAuthSkeleton, which draws
 * shimmerSkeletonComposable.
 */
package pl.dorlelor.square.app.screen.mobileauthorization

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.mobileAuthorization.MobileAuthorizationScreen2
import pl.dorlelor.square.ui.currentTheme
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.shimmer.Shimmer

internal object MobileAuthorizationComposables {

    /**
     * A RenderContext receiver lambda, so the caller supplies the context as this, which is then
     * passed on to the plain function as its first argument.
     */
    var screenContentComposable: @Composable RenderContext.(MobileAuthorizationScreen2) -> Unit =
        { mobileAuthorizationScreen(this, it) }

    var skeletonComposable: @Composable () -> Unit = { MobileAuthSkeleton() }

    // Ten rows of shimmering placeholder lines shown while the content loads
    var shimmerSkeletonComposable: @Composable () -> Unit = {
        Column(modifier = Modifier.padding(horizontal = currentTheme().spacing.horizontal)) {
            // Each pass adds a themed vertical gap and then three 16dp bars at 40%, 60% and 40% of
            // the width, so ten passes draw thirty bars.
            repeat(10) {
                Spacer(Modifier.height(currentTheme().spacing.vertical))
                Shimmer(Modifier.fillMaxWidth(0.4f).padding(vertical = 2.dp).height(16.dp))
                Shimmer(Modifier.fillMaxWidth(0.6f).padding(vertical = 2.dp).height(16.dp))
                Shimmer(Modifier.fillMaxWidth(0.4f).padding(vertical = 2.dp).height(16.dp))
            }
        }
    }
}
