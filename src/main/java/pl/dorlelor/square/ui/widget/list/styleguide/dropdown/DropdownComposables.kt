/*
 * Builds a shimmer placeholder for dropdown list rows in the shape of a loaded row, with two
 * stacked text bars of different lengths on the left and a small square on the right.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.dropdown

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.view.shimmer.Shimmer

internal object DropdownComposables {

    // Shimmer placeholder row: two text lines on the left, a square on the right
    val contentLambda: @Composable BoxScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives this column all the width the square leaves, which pushes the
            // square to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Shimmer(
                    modifier = Modifier
                        .height(PaddingTokens.extraSpacing)
                        .width(200.dp)
                )
                Shimmer(
                    modifier = Modifier
                        .height(PaddingTokens.extraSpacing)
                        .width(100.dp)
                )
            }

            // Height and width use the same token, so this placeholder is always square.
            Shimmer(
                modifier = Modifier
                    .height(PaddingTokens.smallPadding)
                    .width(PaddingTokens.smallPadding)
            )

        }
    }

}
