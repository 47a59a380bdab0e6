package pl.dorlelor.square.app.screen.finance

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.history.LastTransactionsLoading
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton
import pl.dorlelor.square.ui.widget.pager.PagerContentColumn

/**
 * Finance loading skeleton for the pager.
 */
@Composable
fun pagerLoading() {
    // Content nests as the full column skeleton, the pager content column, then two screen
    // components: the details skeleton before one history loading item.
    FullColumnSkeleton {
        PagerContentColumn {
            ScreenComponent { showDetailsLoading() }
            ScreenComponent { LastTransactionsLoading(1) }
        }
    }
}

@Composable
private fun FinanceDetailsLoading() {
    // The card's content is FinanceLoadingLambda5, which holds the whole details skeleton layout.
    ComponentCard { FinanceLoadingLambda5() }
}

@Composable
private fun FinanceButtonsRowLoading() {
    // Full-width row: two fixed-size shimmer placeholders and a flexible spacer.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        val buttonHeight = 40.dp
        val buttonWidth = 120.dp
        // Both placeholders take 120 and 40 with an itemSpacing gap between them. The fixed part
        // of the row is therefore 120 + 120 = 240 plus itemSpacing, and the flexible spacer takes
        // the rest.
        Shimmer(Modifier.height(buttonHeight).width(buttonWidth))
        Spacer(Modifier.width(getPadding().spacing.itemSpacing))
        Shimmer(Modifier.height(buttonHeight).width(buttonWidth))
        // Flexible spacer that fills remaining width
        Spacer(Modifier.weight(1f))
    }
}

/**
 * Public entry point. FinanceLoadingLambda5 calls this rather than the private function.
 */
@Composable
fun showButtonsRowLoading() {
    FinanceButtonsRowLoading()
}

/**
 * Public entry point, used by FinanceLoadingLambda1 and by [pagerLoading].
 */
@Composable
fun showDetailsLoading() {
    FinanceDetailsLoading()
}
