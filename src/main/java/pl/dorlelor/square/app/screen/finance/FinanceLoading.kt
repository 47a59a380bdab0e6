/*
 * Builds the finance pager's loading skeleton out of shimmer placeholders and takes no input.
 * pagerLoading wraps two screen components in a full-column skeleton and a pager column: the
 * finance details placeholder and a last-transactions placeholder. FinanceDetailsLoading stacks a
 * header row, a title row, a large block and the button row, then list row placeholders.
 * FinanceButtonsRowLoading supplies the two button shapes. Sizes are fixed dp values or come from
 * the padding tokens.
 */
package pl.dorlelor.square.app.screen.finance

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.screen.account.detail.ListRowSectionLoading
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.history.LastTransactionsLoading
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton
import pl.dorlelor.square.ui.widget.pager.PagerContentColumn

/**
 * Finance loading skeleton for the pager: the details skeleton above one history section.
 * (FinanceLoadingKt.kt and FinanceLoadingLambda1-5 hold the same skeleton in compiler-lowered form.)
 */
@Composable
fun pagerLoading() {
    FullColumnSkeleton {
        PagerContentColumn {
            ScreenComponent { FinanceDetailsLoading() }
            ScreenComponent { LastTransactionsLoading(1) }
        }
    }
}

/**
 * A panel with a padded column of shimmer rows and section placeholders, followed by a padded box
 * with one more placeholder.
 */
@Composable
private fun FinanceDetailsLoading() {
    ComponentCard {
        Column {
            // Content padding applies only to this upper column. The separator and the last row
            // below it get their own padding.
            Column(Modifier.padding(getPadding().spacing.contentPadding)) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Shimmer(Modifier.height(PaddingTokens.paddingMedium).width(120.dp))
                    // A small 14 dp square after the 120 dp bar, held apart from it by horizontal
                    // content padding on both of its sides.
                    Shimmer(Modifier.padding(horizontal = getPadding().spacing.contentPadding).size(14.dp))
                }
                Spacer(Modifier.height(getPadding().spacing.contentPadding))
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Shimmer(Modifier.height(PaddingTokens.paddingMedium).width(180.dp))
                }
                Spacer(Modifier.height(getPadding().spacing.contentPadding))
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // The full-width block, 200 dp high, with its corners rounded by the medium
                    // spacing, is the tallest placeholder in the card.
                    Shimmer(Modifier.fillMaxWidth().height(200.dp), RoundedCornerShape(Spacing.mediumSpacing))
                }
                Spacer(Modifier.height(getPadding().spacing.contentPadding))
                FinanceButtonsRowLoading()
                // Four list row placeholders, each preceded by section spacing, so a gap also sits
                // between the button row and the first of them.
                repeat(4) {
                    Spacer(Modifier.height(getPadding().spacing.sectionSpacing))
                    ListRowSectionLoading()
                }
            }
            // After the padded column, the separator and a separately padded row close the card.
            Separators.StartingLeft()
            Box(Modifier.padding(getPadding().spacing.contentPadding)) {
                ListRowSectionLoading()
            }
        }
    }
}

/**
 * Full-width row: two fixed-size shimmer placeholders and a flexible spacer.
 */
@Composable
private fun FinanceButtonsRowLoading() {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Shimmer(Modifier.height(40.dp).width(120.dp))
        Spacer(Modifier.width(getPadding().spacing.itemSpacing))
        Shimmer(Modifier.height(40.dp).width(120.dp))
        // The weighted spacer takes the leftover width, which keeps both 120 dp button shapes at
        // the start of the row with item spacing between them.
        Spacer(Modifier.weight(1f))
    }
}
