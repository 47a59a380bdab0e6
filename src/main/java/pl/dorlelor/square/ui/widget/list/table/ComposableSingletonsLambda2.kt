/*
 * Defines the loading header that tableHeader2ColumnLoading shows through
 * ComposableSingletons.headerLoading: a full-width row with two shimmer bars pinned to opposite
 * edges.
 */
package pl.dorlelor.square.ui.widget.list.table

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.view.shimmer.Shimmer

internal object ComposableSingletonsLambda2 {
    /**
     * The BoxScope receiver matches the content slot of ScreenComponent, which hosts this lambda.
     */
    val content: @Composable BoxScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // SpaceBetween puts the 30 dp bar at the start and the 90 dp bar at the end, both
            // paddingMedium tall.
            Shimmer(Modifier.width(30.dp).height(PaddingTokens.paddingMedium))
            Shimmer(
                modifier = Modifier.width(90.dp).height(PaddingTokens.paddingMedium),
            )
        }
    }
}
