/*
 * Holds one composable lambda that draws a loading skeleton in a top-aligned column: a header
 * placeholder and three caption-row placeholders, each separated by the small vertical padding.
 * StandingOrderLoading uses it as the content of its card.
 */
package pl.dorlelor.square.ui.widget.account.savings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowCaptionLoading

internal object ComposableSingletons {
    // Placeholder content shown while the standing orders are loading
    val preview: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // requiredHeight keeps each gap at exactly the small padding, even where the parent's
            // constraints differ; the loaded standing-order rows use height instead.
            Spacer(Modifier.requiredHeight(getPadding().vertical.small))
            ListHeaderLoading()
            Spacer(Modifier.requiredHeight(getPadding().vertical.small))
            // Each of the three rows has its own spacer after it, so padding also closes the
            // column below the last row. That gives five spacers in all.
            repeat(3) {
                ListRowCaptionLoading()
                Spacer(Modifier.requiredHeight(getPadding().vertical.small))
            }
        }
    }
}
