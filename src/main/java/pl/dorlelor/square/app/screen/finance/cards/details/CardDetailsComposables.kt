package pl.dorlelor.square.app.screen.finance.cards.details

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.Dimensions
import pl.dorlelor.square.ui.view.shimmer.Shimmer

object CardDetailsComposables {
    /**
     * Delegates to the loyalty program section's shimmer, so loading here looks the same as in
     * that section.
     */
    val loadingPlaceholder: @Composable () -> Unit = {
        LoyaltyProgramContentShimmer()
    }

    // Full-width shimmer row shown while the section content is loading.
    val loadingLayoutContent: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The height is fixed at 64 dp because the shimmer has no content to size it. The
            // corners follow the shared Dimensions.cornerRadius.
            Shimmer(
                Modifier.fillMaxWidth().height(64.dp),
                RoundedCornerShape(Dimensions.cornerRadius),
            )
        }
    }
}
