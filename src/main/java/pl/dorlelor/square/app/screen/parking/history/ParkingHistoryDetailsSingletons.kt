/*
 * Builds the parking history details loading skeleton from nested composable lambdas held as
 * object properties. Each layer passes the next lambda as content, so fullColumnContent renders
 * the whole chain. That chain is a screen component around a pager column, which holds a header
 * card and a rows card.
 */
package pl.dorlelor.square.app.screen.parking.history

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.header.ListHeaderHistoryLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow
import pl.dorlelor.square.ui.widget.pager.PagerContentColumn

public object ParkingHistoryDetailsSingletons {
    public val skeletonLoading: @Composable () -> Unit = {
        ParkingHistoryDetailsSkeletonLoading()
    }

    public val headerCardContent: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth()) {
            ListHeaderHistoryLoading()
        }
    }

    /**
     * Shows a header placeholder followed by five loading rows. An item-spacing gap goes above the
     * header, before each row and after the last row, so seven spacers in all.
     */
    public val rowsCardContent: @Composable () -> Unit = {
        Column {
            Spacer(modifier = Modifier.height(getPadding().spacing.item))

            ListHeaderLoading()

            repeat(5) {
                Spacer(modifier = Modifier.height(getPadding().spacing.item))

                showLoadingRow()
            }

            Spacer(modifier = Modifier.height(getPadding().spacing.item))
        }
    }

    /**
     * The rows card gets vertical item padding, which separates it from the header card above.
     */
    public val pagerContent: @Composable ColumnScope.() -> Unit = {
        ComponentCard(content = headerCardContent)

        ComponentCard(
            modifier = Modifier.padding(vertical = getPadding().spacing.item),
            content = rowsCardContent
        )
    }

    public val screenContent: @Composable BoxScope.() -> Unit = {
        PagerContentColumn(content = pagerContent)
    }

    /**
     * Entry point of the chain: a ScreenComponent holding screenContent, which in turn holds
     * pagerContent.
     */
    public val fullColumnContent: @Composable ColumnScope.() -> Unit = {
        ScreenComponent(content = screenContent)
    }
}
