package pl.dorlelor.square.ui.widget.list.row

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * Loading state of a list row of the given height: one shimmer block across the row.
 */
@Composable
fun ListRowLoading(height: Dp) {
    ListRowBox {
        Shimmer(Modifier.fillMaxWidth().height(height))
    }
}
