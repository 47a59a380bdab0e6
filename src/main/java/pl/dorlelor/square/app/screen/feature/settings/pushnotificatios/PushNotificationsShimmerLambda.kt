package pl.dorlelor.square.app.screen.feature.settings.pushnotificatios

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * A full-width 70 dp shimmer bar.
 */
internal val PushNotificationsShimmerLambda: @Composable BoxScope.() -> Unit = {
    Shimmer(modifier = Modifier.height(70.dp).fillMaxWidth())
}
