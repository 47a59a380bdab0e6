/*
 * Builds a loading skeleton row from fixed-size shimmer blocks. On the left is a square image
 * block, in the middle a text column of three bars, and on the right a square detail block.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.ShimmerSize
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

// Shimmer placeholder shown in place of an image option row.
internal val OptionImageLambda: @Composable BoxScope.() -> Unit = {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // requiredHeight and requiredWidth fix the block size even when the row's constraints
        // would give it another size.
        Shimmer(Modifier.requiredHeight(ShimmerSize.image).requiredWidth(ShimmerSize.image))
        // Weight 1 gives this column all the width left after the two fixed squares, with content
        // padding on both sides.
        Column(modifier = Modifier.weight(1.0F).padding(horizontal = getPadding().horizontal.content)) {
            Shimmer(Modifier.requiredHeight(ShimmerSize.line).requiredWidth((50).dp))
            Shimmer(Modifier.requiredHeight(ShimmerSize.line).requiredWidth((200).dp))
            // A small gap separates the two upper bars from the shorter detail bar below them.
            Spacer(Modifier.requiredHeight(getPadding().vertical.small))
            Shimmer(Modifier.requiredHeight(ShimmerSize.detail).requiredWidth((100).dp))
        }
        Shimmer(Modifier.requiredHeight(ShimmerSize.detail).requiredWidth(ShimmerSize.detail))
    }
}
