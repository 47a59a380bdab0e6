/*
 * Wraps list-row content in a full-width Box inset by the small padding token at the start and by
 * endPadding at the end.
 */
package pl.dorlelor.square.ui.widget.list.row

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.ui.dimens

@Composable
fun ListRowBox(
    modifier: Modifier = Modifier,
    endPadding: Dp = dimens().padding.small,
    content: @Composable () -> Unit,
) {
    // The caller's modifier is chained after the padding and width, so it adds to the inset but
    // cannot remove it.
    Box(
        modifier = Modifier
            .padding(
                start = dimens().padding.small,
                end = endPadding,
            )
            .fillMaxWidth()
            .then(modifier),
    ) {
        content()
    }
}
