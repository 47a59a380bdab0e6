package pl.dorlelor.square.ui.widget.card.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * Placeholder of one card row: the card icon, then the card name over its number.
 */
@Composable
fun CardRowLoading() {
    // Medium padding on every side, with the leading item and the bars centred vertically.
    Row(
        modifier = Modifier.fillMaxWidth().padding(getPadding().spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ComposableSingletonsAccountCardList.`lambda-1`()
        Spacer(Modifier.width(getPadding().spacing.medium))
        Column {
            Shimmer(Modifier.width(140.dp).height(16.dp))
            Spacer(Modifier.height(getPadding().spacing.small))
            Shimmer(Modifier.width(100.dp).height(14.dp))
        }
    }
}
