/*
 * Draws shimmer placeholders for parts of the exchange screen while they load. Each one is wrapped
 * in ScreenComponent, so it sits in the same screen slot as the content it stands in for, and
 * every bar has a fixed dp size.
 */
package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * Placeholder of the advertising banner above the exchange forms.
 */
@Composable
fun AdBannerLoading() {
    ScreenComponent {
        Shimmer(Modifier.fillMaxWidth().height(80.dp))
    }
}

/**
 * Placeholder of a two-column table: three rows with a label on the left and a value on the right.
 */
@Composable
fun TableLeftRightLoading() {
    ScreenComponent {
        ComponentCard {
            Column(Modifier.padding(vertical = getPadding().vertical.small)) {
                // A fixed count of three rows, each padded by the small vertical value on all
                // sides, inside a column that adds the same padding above and below.
                repeat(3) {
                    Row(Modifier.fillMaxWidth().padding(getPadding().vertical.small)) {
                        Shimmer(Modifier.width(100.dp).height(16.dp))
                        // The weighted spacer takes the remaining width, pushing the 60-wide value
                        // bar to the row's end edge while the 100-wide label bar stays at its
                        // start.
                        Spacer(Modifier.weight(1f))
                        Shimmer(Modifier.width(60.dp).height(16.dp))
                    }
                }
            }
        }
    }
}
