/*
 * Draws a shimmer placeholder for a selection row while it loads: a square sized by the large
 * spacing token, an extra-small gap, then a bar centred vertically beside it.
 */
package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Composable
internal fun ShimmerPlaceHolderShort() {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Shimmer(modifier = Modifier.height(getPadding().spacing.large).width(getPadding().spacing.large))
        Spacer(modifier = Modifier.width(getPadding().spacing.extraSmall))
        // The label bar is 160 dp wide and as tall as the medium padding token, wider than
        // CheckboxShortLoading's 100 dp bar.
        Shimmer(modifier = Modifier.height(PaddingTokens.paddingMedium).width(160.dp))
    }
}
