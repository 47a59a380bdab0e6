package pl.dorlelor.square.ui.widget.list.table

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.l
import androidx.compose.foundation.layout.q
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * Loading content for TableHeader2ColumnLoading: one shimmer per header column.
 */
internal object ComposableSingletonsLambda2 {
    /**
     * The receiver type must be one that ScreenComponent's content parameter accepts.
     */
    val content: @Composable j.() -> Unit = {
        Row(
            modifier = Modifier.h(),
            horizontalArrangement = Arrangement.d(),
        ) {
            Shimmer(Modifier.q(30.dp).l(PaddingTokens.paddingMedium))
            Shimmer(
                modifier = Modifier.q(90.dp).l(PaddingTokens.paddingMedium),
            )
        }
    }
}
