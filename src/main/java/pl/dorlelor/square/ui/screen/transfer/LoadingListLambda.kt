package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Dividers
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * Same as LoadingColumnLambda except the repeat count: a 200.dp header line, then four
 * divider-and-100.dp-line pairs.
 */
@Composable
internal fun LoadingListLambda() {
    // The outer horizontal padding comes from getPadding().horizontal.regular. Each line below
    // takes vertical.regular from the same source.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = getPadding().horizontal.regular),
        horizontalAlignment = Alignment.Start,
    ) {
        Shimmer(
            Modifier.padding(vertical = getPadding().vertical.regular)
                .requiredHeight(Dimens.shimmerLineSize)
                .requiredWidth(200.dp)
        )
        repeat(4) {
            Dividers.StartingLeft()
            Shimmer(
                Modifier.padding(vertical = getPadding().vertical.regular)
                    .requiredHeight(Dimens.shimmerLineSize)
                    .requiredWidth(100.dp)
            )
        }
    }
}
