package pl.dorlelor.square.ui.widget.list.table

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens

/**
 * Without the weighted spacer both fixed boxes would pack at the start; with it they sit at
 * opposite ends of the row.
 */
internal object ComposableSingletonsLambda1 {
    // Placeholder boxes on both ends of the amount header row, pushed apart by a weighted spacer.
    val content: @Composable RowScope.() -> Unit = {
        Box(Modifier.height(PaddingTokens.paddingLarge).width(87.dp))
        Spacer(Modifier.weight(1.0f))
        Box(Modifier.height(PaddingTokens.paddingLarge).width(81.dp))
    }
}
