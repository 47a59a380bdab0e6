package pl.dorlelor.square.app.screen.drawer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.view.drawer.KeepClientOfferCardSkeleton
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * The keep-client offer drawer's placeholders: the offer card skeleton while the offer loads, and a
 * drawer-high shimmer while the background image loads or after it fails.
 */
internal object KeepClientOfferDrawerComposables {
    val cardSkeleton: @Composable () -> Unit = {
        KeepClientOfferCardSkeleton()
    }

    val loading: @Composable () -> Unit = {
        Shimmer(Modifier.fillMaxWidth().height(DrawerSizes.height))
    }

    val failure: @Composable () -> Unit = {
        Shimmer(Modifier.fillMaxWidth().height(DrawerSizes.height))
    }
}
